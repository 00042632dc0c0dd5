/*
 * Sets a named field on an object by searching declared fields from its runtime class up through
 * its superclasses, so private and inherited fields can both be set.
 */
package com.zenlanor.elegant.util;

import android.util.Log;

import java.lang.reflect.Field;

public final class ReflectUtils
{
	public static boolean setFieldValue(Object classInstance, String fieldName, Object fieldValue)
	{
		for (Class<?> clazz = classInstance.getClass(); clazz != null; clazz = clazz.getSuperclass())
		{
			try
			{
				Field  field = clazz.getDeclaredField(fieldName);
		        field.setAccessible(true);
		        field.set(classInstance, fieldValue);
		        return true;
			}
			catch (NoSuchFieldException e)
			{
				// 这里不用做处理，子类没有该字段可能对应的父类有。
			}
			catch (Exception e)
			{
				// Any failure other than a missing field, such as a value of the wrong type, stops
				// the search and returns false.
				Log.e("app","field-->fieldName=" + fieldName, e);
				return false;
			}
		}
		
		return false;
	}
}
