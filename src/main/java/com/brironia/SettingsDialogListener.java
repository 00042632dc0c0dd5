/*
 * Dialog button listener whose positive button opens AndPermission's runtime-permission settings
 * screen with the context held by the given PermissionDeniedListener; the negative button does
 * nothing.
 */
package com.brironia;

import com.zenlanor.elegant.widget.DialogButtonListener;
import com.yanzhenjie.permission.AndPermission;

final class SettingsDialogListener implements DialogButtonListener {
    final PermissionDeniedListener permissionListener;

    SettingsDialogListener(PermissionDeniedListener listener) {
        this.permissionListener = listener;
    }

    @Override
    public final void onPositiveButtonClick() {
        AndPermission.with(this.permissionListener.context).runtime().setting().start();
    }

    @Override
    public final void onNegativeButtonClick() {
    }
}
