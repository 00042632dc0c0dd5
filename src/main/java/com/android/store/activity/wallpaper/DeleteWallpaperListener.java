/*
 * Handles the delete dialog's buttons for the wallpaper the detail screen has paged to.
 */
package com.android.store.activity.wallpaper;

import com.android.store.data.LocalData;
import com.android.store.model.WallpaperInfo;
import com.zenlanor.elegant.widget.DialogButtonListener;
import com.zenlanor.elegant.widget.MessageDialog;

/** Confirms deleting the wallpaper on screen: its row and file go, and the screen closes. */
final class DeleteWallpaperListener implements DialogButtonListener {
    final WallpaperDetailActivity activity;
    final MessageDialog dialog;

    DeleteWallpaperListener(WallpaperDetailActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onPositiveButtonClick() {
        // The wallpaper is read at confirmation time, so it is the one at currentIndex now, not
        // when the dialog opened.
        WallpaperInfo info = activity.wallpapers.get(activity.currentIndex);
        LocalData.deleteWallpaper(activity, info);
        LocalData.notifyWallpaperDeleted(activity.getApplicationContext(), info);
        activity.finish();
    }

    @Override
    public void onNegativeButtonClick() {
        // Only declining dismisses the dialog here; confirming closes the whole screen instead.
        dialog.dismiss();
    }
}
