/*
 * Listens for the local "crop_picture_finish" broadcast and hands the cropped image path from its
 * "path" extra to the rename dialog's icon editor.
 */
package com.brironia.shortcutrename;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class CropPictureReceiver extends BroadcastReceiver {
	final RenameShortcutDialog dialog;

    CropPictureReceiver(RenameShortcutDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onReceive(Context context, Intent intentFilter) {
    	if (TextUtils.equals(intentFilter.getAction(), "crop_picture_finish")) {

            String bitmapPath = intentFilter.getStringExtra("path");
            // A missing or empty path is ignored, leaving the editor's current image in place.
            if (!TextUtils.isEmpty(bitmapPath)) {
                dialog.iconEditor.loadImage(bitmapPath);
            }
        }
    }
}
