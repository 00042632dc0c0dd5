/*
 * Runs a task once a permission group (storage, camera or location) is held. Below Marshmallow
 * permissions are granted at install time, so the task runs at once. From Marshmallow on it runs
 * at once if the group is already granted; otherwise a runtime request starts, and the task is
 * left to the grant callback, after start returns.
 */
package com.brironia;

import android.content.Context;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

public final class PermissionHelper {
    public static void requestStorage(Context context, Runnable runnable) {
        if (AndroidVersion.isMarshmallowOrLater()) {
            if (AndPermission.hasPermissions(context, Permission.Group.STORAGE)) {
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            }
            AndPermission.with(context).runtime().permission(Permission.Group.STORAGE).onGranted(new StorageGrantCallback(runnable, context)).onDenied(new PermissionDeniedListener(context)).start();
            return;
        } else if (runnable != null) {
            runnable.run();
            return;
        } else {
            return;
        }
    }

    /**
     * Unlike requestStorage, requestCamera and requestLocation call run directly, so they need a
     * non-null runnable.
     */
    public static void requestCamera(Context context, Runnable runnable) {
        if (AndroidVersion.isMarshmallowOrLater()) {
            if (AndPermission.hasPermissions(context, Permission.Group.CAMERA)) {
                runnable.run();
                return;
            } else {
                AndPermission.with(context).runtime().permission(Permission.Group.CAMERA).onGranted(new RunnableCallback(runnable)).onDenied(new PermissionDeniedToast(context)).start();
                return;
            }
        }
        runnable.run();
    }

    public static void requestLocation(Context context, Runnable runnable) {
        if (AndroidVersion.isMarshmallowOrLater()) {
            if (AndPermission.hasPermissions(context, Permission.Group.LOCATION)) {
                runnable.run();
            } else {
                AndPermission.with(context).runtime().permission(Permission.Group.LOCATION).onGranted(new PermissionGrantedListener(runnable)).onDenied(new RationaleDialogCallback(context)).start();
            }
        } else {
            runnable.run();
        }
    }
}
