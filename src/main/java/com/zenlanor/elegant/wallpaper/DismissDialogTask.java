/*
 * Applies the browse screen's wallpaper on whichever thread runs this task, then posts
 * RemoveDialogTask to the UI thread to take the dialog down.
 */
package com.zenlanor.elegant.wallpaper;

final class DismissDialogTask implements Runnable {
    DismissDialogTask(WallPaperBrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        WallPaperBrowseActivity.applyWallpaper(activity);
        activity.runOnUiThread(new RemoveDialogTask(this));
    }

    final WallPaperBrowseActivity activity;
}
