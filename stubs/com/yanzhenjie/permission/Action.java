/*
 * Stand-in for AndPermission's Action (com.yanzhenjie:permission, not served): the callback
 * that receives the granted or the denied permissions.
 */
package com.yanzhenjie.permission;

public interface Action<T> {
    void onAction(T data);
}
