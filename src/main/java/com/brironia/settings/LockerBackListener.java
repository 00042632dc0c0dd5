/*
 * Click handler that closes the LockerActivity it holds, whichever view was clicked.
 */
package com.brironia.settings;

import android.view.View;

final class LockerBackListener implements View.OnClickListener {
    final LockerActivity activity;

    LockerBackListener(LockerActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
