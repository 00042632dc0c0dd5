/*
 * Passes a theme download's events first to the detail activity and then, when one exists, to the
 * data manager's download tracker. Success hands the directory name to the activity. Failure and
 * error share one path: it sets the theme's download state to 0, deletes its database row and
 * sends message 1 to the activity's handler. Progress goes to the tracker alone. The tracker is
 * looked up on each event rather than kept, so a tracker set or cleared during the download is
 * honoured.
 */
package com.zenlanor.elegant.widget;

import com.zenlanor.elegant.ThemeDataManager;
import com.zenlanor.elegant.data.ThemeDao;
import com.zenlanor.elegant.download.DownloadCallback;
import com.zenlanor.elegant.download.DownloadTracker;

/**
 * Events of the detail screen's theme download: the screen finishes the download (row status 2)
 * or resets on failure (row dropped); the open store's tracker hears every event.
 */
final class ThemeDownloadCallback extends DownloadCallback {
    private final BaseDetailsActivity activity;
    private final String dirName;

    ThemeDownloadCallback(BaseDetailsActivity activity, String dirName) {
        this.activity = activity;
        this.dirName = dirName;
    }

    @Override
    public void onFileDownloaded(Object file, String key) {
        activity.onDownloadFinished(dirName);
        DownloadTracker tracker = ThemeDataManager.getInstance().getDownloadTracker();
        if (tracker != null) {
            tracker.onFileDownloaded(file, key);
        }
    }

    @Override
    public void onDownloadProgress(long currentBytes, long totalSizeInBytes, long diffBytes, String fileName) {
        DownloadTracker tracker = ThemeDataManager.getInstance().getDownloadTracker();
        if (tracker != null) {
            tracker.onDownloadProgress(currentBytes, totalSizeInBytes, diffBytes, fileName);
        }
    }

    @Override
    public void onDownloadFailed(int errorCode, String key) {
        // A failure is handled the same as an error, so the tracker hears both through
        // onDownloadError.
        onDownloadError(errorCode, key);
    }

    @Override
    public void onDownloadError(int errorCode, String key) {
        // The state is reset before the message is sent, so the handler reads downloadState 0 when
        // it runs.
        activity.themeInfo.downloadState = 0;
        ThemeDao.deleteTheme(activity.getApplicationContext(), activity.themeInfo.themeId);
        activity.handler.sendEmptyMessage(1);
        DownloadTracker tracker = ThemeDataManager.getInstance().getDownloadTracker();
        if (tracker != null) {
            tracker.onDownloadError(errorCode, key);
        }
    }
}
