package com.zenlanor.elegant.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenlanor.elegant.JsonUtils;
import com.zenlanor.elegant.ThemeDataManager;
import com.zenlanor.elegant.ViewIds;
import com.zenlanor.elegant.helper.DialogHelper;

/**
 * Shows on the detail screen's download bar what the background tasks found or did: 9 request
 * started, 3 theme file ready, 8 theme in use, 7 not downloaded, 1 download failed, 6 applied
 * (then the home screen opens and the shop closes with result 801).
 */
final class ActivityHandler extends Handler {
    private final BaseDetailsActivity activity;

    ActivityHandler(BaseDetailsActivity activity) {
        // Bound to the main looper, so the background threads can post here and the views only
        // change on the UI thread.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages arriving after the screen started finishing, or before the download bar exists,
        // are dropped.
        if (activity.isFinishing() || activity.downloadBar == null) {
            return;
        }
        switch (msg.what) {
            case 9:
                activity.downloadBar.showWaiting();
                break;
            case 3:
                // Both end states, ready and failed, clear the download and request flags and
                // close the loading dialog.
                activity.isDownloading = false;
                activity.isRequesting = false;
                DialogHelper.hideLoading();
                activity.downloadBar.showDownloaded();
                break;
            case 8:
                activity.downloadBar.showInUse();
                break;
            case 7:
                activity.downloadBar.reset();
                break;
            case 1:
                activity.isDownloading = false;
                activity.isRequesting = false;
                DialogHelper.hideLoading();
                activity.downloadBar.reset();
                ThemeDataManager.getInstance().showToast(activity, ViewIds.viewId2);
                break;
            case 6:
                DialogHelper.hideLoading();
                activity.startActivity(JsonUtils.getHomeIntent(activity));
                // The result is set before finish so that the caller receives it.
                activity.setResult(801);
                activity.finish();
                break;
        }
    }
}
