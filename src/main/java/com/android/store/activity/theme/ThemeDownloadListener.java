package com.android.store.activity.theme;

import com.android.store.data.LocalData;
import com.zenlanor.elegant.data.ThemeDao;
import com.zenlanor.elegant.download.DownloadCallback;

/**
 * Events of the detail screen's theme download: the button shows the progress; done, the theme's
 * row becomes downloaded (status 2); failed, the row goes and the button offers to try again.
 */
final class ThemeDownloadListener extends DownloadCallback {
    private final ThemeBaseDetailActivity activity;
    private final String dir;

    ThemeDownloadListener(ThemeBaseDetailActivity activity, String dir) {
        this.activity = activity;
        this.dir = dir;
    }

    @Override
    public void onDownloadProgress(long currentBytes, long totalSizeInBytes, long diffBytes, String fileName) {
        activity.downloadButton.setProgress(totalSizeInBytes, currentBytes);
    }

    @Override
    public void onFileDownloaded(Object obj, String key) {
        // The theme's path is recorded before the screen hears it is downloaded.
        LocalData.setThemePath(activity.themeInfo, dir);
        activity.onThemeDownloaded(dir);
    }

    @Override
    public void onDownloadFailed(int errorCode, String key) {
        // Failed and error are handled the same way.
        onDownloadError(errorCode, key);
    }

    @Override
    public void onDownloadError(int errorCode, String key) {
        // The row is deleted as well, so a failed theme no longer counts as downloaded.
        activity.themeInfo.mStatus = 0;
        ThemeDao.deleteTheme(activity.getApplicationContext(), activity.themeInfo._id);
        // The button is changed through the handler (message 1), not here.
        activity.handler.sendEmptyMessage(1);
    }
}
