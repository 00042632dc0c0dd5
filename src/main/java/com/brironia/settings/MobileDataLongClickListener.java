package com.brironia.settings;

import android.view.View;

/**
 * Back button handler that finishes GridSettingActivity.
 */
final class MobileDataLongClickListener implements View.OnClickListener {
    final GridSettingActivity activity;

    MobileDataLongClickListener(GridSettingActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
