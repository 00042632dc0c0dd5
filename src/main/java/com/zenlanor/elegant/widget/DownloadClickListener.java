package com.zenlanor.elegant.widget;

import android.view.View;

/** The download bar's action: download when not downloaded, apply when downloaded, resume when paused. */
final class DownloadClickListener implements View.OnClickListener {
    private final BaseDetailsActivity activity;

    DownloadClickListener(BaseDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // WAITING and IN_USE have no case, so taps during a download or on the applied theme do
        // nothing.
        switch (activity.downloadBar.getState()) {
            case DownloadState.IDLE:
                activity.onDownloadClick();
                break;
            case DownloadState.DOWNLOADED:
                activity.loadTheme(v.getId());
                break;
            case DownloadState.PAUSED:
                activity.startDownloadTask();
                break;
        }
    }
}
