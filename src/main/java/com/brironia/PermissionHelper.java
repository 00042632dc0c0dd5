package com.brironia;

import android.content.Context;

import com.yanzhenjie.permission.u2bc_2;
import com.yanzhenjie.permission.u2c6;

public final class PermissionHelper {
    /**
     * Below Marshmallow the runnable runs at once. If permission is already granted it runs
     * directly; otherwise it runs from the grant callback. A null runnable is tolerated here.
     */
    public static void requestStorage(Context context, Runnable runnable) {
        if (AndroidVersion.isMarshmallowOrLater()) {
            if (u2bc_2.ʻ(context, u2c6.ˊ)) {
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            }
            u2bc_2.ʻ(context).ʻ().ʻ(u2c6.ˊ).ʻ(new StorageGrantCallback(runnable, context)).ʼ(new PermissionDeniedListener(context)).c_();
            return;
        } else if (runnable != null) {
            runnable.run();
            return;
        } else {
            return;
        }
    }

    /**
     * Unlike requestStorage, this dereferences runnable without a null check, so callers must pass
     * one.
     */
    public static void requestCamera(Context context, Runnable runnable) {
        if (AndroidVersion.isMarshmallowOrLater()) {
            if (u2bc_2.ʻ(context, u2c6.ʼ)) {
                runnable.run();
                return;
            } else {
                u2bc_2.ʻ(context).ʻ().ʻ(u2c6.ʼ).ʻ(new RunnableCallback(runnable)).ʼ(new PermissionDeniedToast(context)).c_();
                return;
            }
        }
        runnable.run();
    }

    public static void requestLocation(Context context, Runnable runnable) {
        if (AndroidVersion.isMarshmallowOrLater()) {
            if (u2bc_2.ʻ(context, u2c6.ʾ)) {
                runnable.run();
            } else {
                u2bc_2.ʻ(context).ʻ().ʻ(u2c6.ʾ).ʻ(new PermissionGrantedListener(runnable)).ʼ(new RationaleDialogCallback(context)).c_();
            }
        } else {
            runnable.run();
        }
    }
}
