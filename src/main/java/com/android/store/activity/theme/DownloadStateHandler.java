package com.android.store.activity.theme;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.android.store.R;
import com.zenlanor.elegant.ThemeDataManager;
import com.zenlanor.elegant.theme.helper.ThemeStatusHelper;

/**
 * Shows on the detail screen's download button what the background tasks found or did: 9 request
 * started, 3 theme file ready (in use or to apply), 8 theme in use, 7 not downloaded, 1 download
 * failed, 6 theme applied (the home screen opens and the store closes).
 */
final class DownloadStateHandler extends Handler {
    private final ThemeBaseDetailActivity activity;

    DownloadStateHandler(ThemeBaseDetailActivity activity) {
        // Bound to the main looper, so background threads can post here and the button is only
        // changed on the UI thread.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Background tasks can report after the screen starts closing. Their messages are then
        // dropped.
        if (activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            case 9:
                activity.downloadButton.setConnecting();
                break;
            case 3:
                // Both flags are cleared whenever a download finishes, so later state checks
                // report again.
                activity.isDownloading = false;
                activity.isLoading = false;
                // The applied theme is read again here, because message 3 only says the file
                // exists.
                String applied = new ThemeStatusHelper(activity).getAppliedThemeId();
                if (TextUtils.equals(applied, activity.themeInfo._id)) {
                    activity.downloadButton.setInUse();
                } else {
                    activity.downloadButton.setApply();
                }
                break;
            case 8:
                activity.downloadButton.setInUse();
                break;
            case 7:
                activity.downloadButton.setDownload();
                break;
            case 1:
                activity.isDownloading = false;
                activity.isLoading = false;
                activity.downloadButton.setTryAgain();
                // Any failure is shown as no network, whatever the cause.
                ThemeDataManager.getInstance().showToast(activity, R.string.theme_no_network);
                break;
            case 6:
                activity.applyTheme();
                break;
        }
    }
}
