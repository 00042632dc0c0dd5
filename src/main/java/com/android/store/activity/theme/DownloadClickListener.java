package com.android.store.activity.theme;

import android.view.View;

/**
 * The download button: downloads a theme not downloaded, applies a downloaded one (also when in
 * use) and downloads again after a failure.
 */
final class DownloadClickListener implements View.OnClickListener {
    private final ThemeBaseDetailActivity activity;

    DownloadClickListener(ThemeBaseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The button's current status decides the action, so each tap follows the last state
        // shown.
        switch (activity.downloadButton.getStatus()) {
            case DOWNLOAD:
                activity.downloadOrApply();
                break;
            case APPLY:
            case INUSE:
                // An in-use theme is applied again too; the view id goes along to the handler.
                activity.startApplyTask(v.getId());
                break;
            case TRYAGAIN:
                activity.retryDownload();
                break;
            default:
                break;
        }
    }
}
