/*
 * Permission action run with the denied permissions: when AndPermission reports any of them as
 * always denied, it shows a dialog whose positive button, through RationaleSettingsListener, opens
 * the permission settings screen; otherwise it shows the same message as a long toast.
 */
package com.brironia;

import android.content.Context;

import com.zenlanor.elegant.widget.MessageDialog;
import com.ioslauncher.newest.R;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

final class RationaleDialogCallback implements Action {
    final Context context;

    RationaleDialogCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onAction(Object deniedObj) {
        List deniedPermissions = (List) deniedObj;
        if (AndPermission.hasAlwaysDeniedPermission(this.context, deniedPermissions)) {
            MessageDialog dialog = new MessageDialog(this.context);
            dialog.setMessage(R.string.kb);
            dialog.setTitle(R.string.qx);
            dialog.setNegativeButtonText(R.string.m4);
            dialog.setPositiveButtonText();
            dialog.setButtonClickListener(new RationaleSettingsListener(this));
            // A failure to show the dialog is only logged, and no toast follows.
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        ToastUtils.showToast(this.context, R.string.kb, 1);
    }
}
