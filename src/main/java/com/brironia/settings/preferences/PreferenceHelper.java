/*
 * Static helpers around a PreferenceManager. createManager builds one, init fills a name-to-Method
 * table from the class's declared methods, and the other helpers look methods up by name and
 * invoke them through call. init must run before any call-based helper: with an empty table every
 * lookup fails and quietly returns null.
 */
package com.brironia.settings.preferences;

import android.app.Activity;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Drives the framework's PreferenceManager for a fragment that is not the framework's
 * PreferenceFragment. The calls it needs are not public API: they are reached by reflection.
 */
final class PreferenceHelper {
	private static final String TAG = "PreferenceHelper";
	/**
	 * Keyed by simple name only, so among overloaded methods the last one enumerated wins.
	 */
	private static final HashMap<String, Method> methods = new HashMap<String, Method>();

	static PreferenceManager createManager(Activity activity) {
		return new PreferenceManager(activity, 100);
	}

	/** Looks the manager's non-public methods up once. */
	static void init() {
		// A non-empty table means the lookup already ran, so repeated calls do nothing.
		if (!methods.isEmpty()) {
			return;
		}
		for (Method m : PreferenceManager.class.getDeclaredMethods()) {
			// Needed to invoke non-public methods; without it invoke throws and call returns null.
			m.setAccessible(true);
			methods.put(m.getName(), m);
		}
	}

	private static Object call(PreferenceManager manager, String name, Object... args) {
		try {
			return methods.get(name).invoke(manager, args);
		} catch (Exception e) {
			Log.w(TAG, "PreferenceManager." + name + " failed", e);
			return null;
		}
	}

	static PreferenceScreen getScreen(PreferenceManager manager) {
		return (PreferenceScreen) call(manager, "getPreferenceScreen");
	}

	/** True when the screen changed. */
	static boolean setScreen(PreferenceManager manager, PreferenceScreen screen) {
		// Boolean.TRUE.equals treats a failed call's null as false.
		return Boolean.TRUE.equals(call(manager, "setPreferences", screen));
	}

	static PreferenceScreen inflate(PreferenceManager manager, Activity activity, int resId, PreferenceScreen root) {
		return manager.inflateFromResource(activity, resId, root);
	}

	static void setTreeClickListener(PreferenceManager manager, final PreferenceTreeClickListener listener) {
		// A null listener clears the manager's listener; otherwise the wrapper forwards each click
		// to the given listener and returns its answer.
		call(manager, "setOnPreferenceTreeClickListener", listener == null ? null
				: new PreferenceManager.OnPreferenceTreeClickListener() {
					@Override
					public boolean onPreferenceTreeClick(PreferenceScreen screen, Preference preference) {
						return listener.onPreferenceTreeClick(screen, preference);
					}
				});
	}

	static void dispatchStop(PreferenceManager manager) {
		call(manager, "dispatchActivityStop");
	}

	static void release(PreferenceManager manager) {
		call(manager, "dispatchActivityDestroy");
	}

	static void dispatchActivityResult(PreferenceManager manager, int requestCode, int resultCode, Intent data) {
		call(manager, "dispatchActivityResult", requestCode, resultCode, data);
	}
}
