/*
 * Dialog button listener whose positive button starts AndPermission's runtime-permission settings
 * screen with the owning RationaleDialogCallback's context; the negative button does nothing.
 */
package com.brironia;

import com.zenlanor.elegant.widget.DialogButtonListener;
import com.yanzhenjie.permission.AndPermission;

final class RationaleSettingsListener implements DialogButtonListener {
    final RationaleDialogCallback owner;

    RationaleSettingsListener(RationaleDialogCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onPositiveButtonClick() {
        AndPermission.with(this.owner.context).runtime().setting().start();
    }

    @Override
    public final void onNegativeButtonClick() {
    }
}
