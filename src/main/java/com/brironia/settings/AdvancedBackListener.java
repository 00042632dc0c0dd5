/*
 * Click handler that closes the AdvancedActivity it holds, whichever view was clicked.
 */
package com.brironia.settings;

import android.view.View;

final class AdvancedBackListener implements View.OnClickListener {
    final AdvancedActivity activity;

    AdvancedBackListener(AdvancedActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
