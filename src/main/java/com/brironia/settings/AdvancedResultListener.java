/*
 * Holds only its AdvancedActivity and reacts to the two dialog buttons.
 */
package com.brironia.settings;

import android.app.Activity;

import com.zenlanor.elegant.widget.DialogButtonListener;

/**
 * Positive button finishes AdvancedActivity with RESULT_OK; negative does nothing.
 */
final class AdvancedResultListener implements DialogButtonListener {
    final AdvancedActivity activity;

    AdvancedResultListener(AdvancedActivity a) {
        activity = a;
    }

    @Override
    public final void onPositiveButtonClick() {
        // The result is set before finish() so that it reaches the caller when the activity
        // closes.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public final void onNegativeButtonClick() {

    }
}
