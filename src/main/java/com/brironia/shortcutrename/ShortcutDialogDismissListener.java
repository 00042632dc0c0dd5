/*
 * On dismiss, drops the dialog's shortcut reference. Only when the icon editor still holds a
 * source bitmap does it have the editor clear its bitmaps.
 */
package com.brironia.shortcutrename;

import android.content.DialogInterface;
import android.graphics.Bitmap;

final class ShortcutDialogDismissListener implements DialogInterface.OnDismissListener {
	final RenameShortcutDialog dialog;

    ShortcutDialogDismissListener(RenameShortcutDialog d) {
        this.dialog = d;
    }

    public final void onDismiss(DialogInterface dialogInterface) {
        Bitmap sourceBitmap = null;
        dialog.shortcutInfo = null;

        if (dialog.iconEditor != null) {
            sourceBitmap = dialog.iconEditor.getSourceBitmap();
        }

        if (sourceBitmap != null) {
            dialog.iconEditor.clearBitmaps();
        }
    }
}
