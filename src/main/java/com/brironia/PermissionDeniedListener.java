/*
 * Handles a denied permission request. When the permission library reports a denied permission as
 * always denied, it shows a message dialog with only its negative button and a
 * SettingsDialogListener for clicks; otherwise it shows a toast with the same message.
 */
package com.brironia;

import android.content.Context;

import com.zenlanor.elegant.widget.MessageDialog;
import com.ioslauncher.newest.R;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

final class PermissionDeniedListener implements Action {
    final Context context;

    PermissionDeniedListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onAction(Object obj) {
        List list = (List) obj;
        if (AndPermission.hasAlwaysDeniedPermission(this.context, list)) {
            MessageDialog messageDialog = new MessageDialog(this.context);
            messageDialog.setMessage(R.string.c9);
            messageDialog.setTitle(R.string.qx);
            messageDialog.setNegativeButtonText(R.string.m4);
            messageDialog.hidePositiveButton();
            messageDialog.setButtonClickListener(new SettingsDialogListener(this));
            messageDialog.show();
            return;
        }
        ToastUtils.showToast(this.context, R.string.c9, 1);
    }
}
