/*
 * Permission action for a granted storage permission: it runs the optional callback, records the
 * grant through JsonUtils, and, when AndroidVersion.isOreoOrLater is true, announces it with a
 * local broadcast.
 */
package com.brironia;

import android.content.Context;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenlanor.elegant.JsonUtils;
import com.yanzhenjie.permission.Action;

final class StorageGrantCallback implements Action {
    final Context context;
    final Runnable onGranted;

    StorageGrantCallback(Runnable onGranted, Context context) {
        this.onGranted = onGranted;
        this.context = context;
    }

    @Override
    public final void onAction(Object grant) {
        if (this.onGranted != null) {
            this.onGranted.run();
        }
        JsonUtils.setStoragePermissionGranted(this.context, true);
        if (AndroidVersion.isOreoOrLater()) {
            // Delivered through LocalBroadcastManager, so only receivers registered in this app's
            // process for this action get it.
            Intent intent = new Intent("storage_permission_granted");
            LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
        }
    }
}
