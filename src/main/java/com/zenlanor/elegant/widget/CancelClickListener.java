package com.zenlanor.elegant.widget;

import android.view.View;

/** The download bar's second button: on a downloaded theme it asks to remove it. */
final class CancelClickListener implements View.OnClickListener {
    private final BaseDetailsActivity activity;

    CancelClickListener(BaseDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int state = activity.downloadBar.getState();
        // In any other state, including a running download, the tap does nothing.
        if (state == DownloadState.DOWNLOADED || state == DownloadState.IN_USE) {
            activity.showRemoveDialog();
        }
    }
}
