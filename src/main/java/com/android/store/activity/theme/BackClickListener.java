package com.android.store.activity.theme;

import android.view.View;

/** The title bar's back button closes the detail screen. */
final class BackClickListener implements View.OnClickListener {
    private final ThemeBaseDetailActivity activity;

    BackClickListener(ThemeBaseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The screen closes with no result set.
        activity.finish();
    }
}
