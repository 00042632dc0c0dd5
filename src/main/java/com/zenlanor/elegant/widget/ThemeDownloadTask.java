/*
 * Background thread that downloads the activity's theme from its url into themeDirPath, reporting
 * through a ThemeDownloadCallback bound to that same directory.
 */
package com.zenlanor.elegant.widget;

import com.zenlanor.elegant.download.WallpaperDownloader;

/** Downloads the shown theme's .amr file into its theme folder. */
class ThemeDownloadTask extends Thread {
    final BaseDetailsActivity activity;

    ThemeDownloadTask(BaseDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String dir = activity.themeDirPath;
        WallpaperDownloader.download(activity.themeInfo, activity.themeInfo.url, dir,
                new ThemeDownloadCallback(activity, dir));
    }
}
