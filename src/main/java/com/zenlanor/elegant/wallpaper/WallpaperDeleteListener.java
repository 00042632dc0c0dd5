/*
 * Handles the two buttons of the browse screen's delete dialog. The negative button just dismisses
 * the dialog. The positive button removes the wallpaper at currentPosition from the database, file
 * storage and bubble prefs, refreshes the bottom bar and closes the activity.
 */
package com.zenlanor.elegant.wallpaper;

import com.zenlanor.elegant.JsonUtils;
import com.zenlanor.elegant.data.ThemeDao;
import com.zenlanor.elegant.util.AppPrefs;
import com.zenlanor.elegant.widget.DialogButtonListener;
import com.zenlanor.elegant.widget.MessageDialog;
import com.brironia.Md5Hasher;

final class WallpaperDeleteListener implements DialogButtonListener {
    WallpaperDeleteListener(WallPaperBrowseActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onNegativeButtonClick() {
        dialog.dismiss();
    }

    @Override
    public final void onPositiveButtonClick() {
        // All three removal steps look up the same entry, wallPaperList at currentPosition. The
        // bubble key is the MD5 hash of that entry's url.
        ThemeDao.deleteWallpaper(activity, activity.wallPaperList.get(activity.currentPosition));
        JsonUtils.deleteWallpaperFile(activity.getApplicationContext(), activity.wallPaperList.get(activity.currentPosition));
        AppPrefs.removeWallpaperBubble(activity.getApplicationContext(), Md5Hasher.hash(activity.wallPaperList.get(activity.currentPosition).url));
        activity.bottomBar.refresh();
        activity.finish();
    }

    final WallPaperBrowseActivity activity;
    final MessageDialog dialog;
}
