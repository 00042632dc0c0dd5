package com.brironia.settings;

import com.zenlanor.elegant.widget.DialogButtonListener;

/**
 * Positive button finishes AdvancedActivity with result -1 (RESULT_OK); negative does nothing.
 */
final class AdvancedResultListener implements DialogButtonListener {
    final AdvancedActivity activity;

    AdvancedResultListener(AdvancedActivity a) {
        activity = a;
    }

    @Override
    public final void onPositiveButtonClick() {
        activity.setResult(-1);
        activity.finish();
    }

    @Override
    public final void onNegativeButtonClick() {

    }
}
