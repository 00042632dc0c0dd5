/*
 * Click handler that closes the IconCustomActivity it holds, whichever view was clicked.
 */
package com.brironia.settings;

import android.view.View;

final class IconCustomBackListener implements View.OnClickListener {
    final IconCustomActivity activity;

    IconCustomBackListener(IconCustomActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
