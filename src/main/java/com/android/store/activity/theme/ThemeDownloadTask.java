/*
 * Runs the theme download on its own thread. Its listener reports progress, completion and failure
 * back to the detail screen, and the screen's resource folder serves as both target and recorded
 * path.
 */
package com.android.store.activity.theme;

import com.zenlanor.elegant.download.WallpaperDownloader;

/** Downloads the shown theme's .amr file into its theme folder. */
class ThemeDownloadTask extends Thread {
    final ThemeBaseDetailActivity activity;

    ThemeDownloadTask(ThemeBaseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        WallpaperDownloader.download(activity.themeInfo, activity.themeInfo.mUrl, activity.resourceDir,
                new ThemeDownloadListener(activity, activity.resourceDir));
    }
}
