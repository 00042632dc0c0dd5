package com.android.store.activity.wallpaper;

/** Sets the wallpaper off the main thread, then takes the "applying" dialog away. */
final class ApplyWallpaperRunnable implements Runnable {
    final WallpaperDetailActivity activity;

    ApplyWallpaperRunnable(WallpaperDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Runs on the calling thread; only the dialog removal is moved to the UI thread.
        activity.applyWallpaper();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // removeDialog has to run on the UI thread.
                activity.removeDialog(WallpaperDetailActivity.DIALOG_APPLYING);
            }
        });
    }
}
