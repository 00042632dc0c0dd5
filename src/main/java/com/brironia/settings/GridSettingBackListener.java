/*
 * Click listener that closes GridSettingActivity from whatever view it is attached to.
 */
package com.brironia.settings;

import android.view.View;

/**
 * Back button handler that finishes GridSettingActivity.
 */
final class GridSettingBackListener implements View.OnClickListener {
    final GridSettingActivity activity;

    GridSettingBackListener(GridSettingActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View view) {
        // No result is set before finishing.
        activity.finish();
    }
}
