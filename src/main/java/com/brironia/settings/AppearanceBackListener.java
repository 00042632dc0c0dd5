/*
 * Click handler that closes the AppearanceActivity it holds, whichever view was clicked.
 */
package com.brironia.settings;

import android.view.View;

final class AppearanceBackListener implements View.OnClickListener {
    final AppearanceActivity activity;

    AppearanceBackListener(AppearanceActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
