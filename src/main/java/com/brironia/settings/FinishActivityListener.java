/*
 * Click handler that finishes the NotificationActivity it holds; that activity's onDestroy then
 * requests a notification listener rebind.
 */
package com.brironia.settings;

import android.view.View;

final class FinishActivityListener implements View.OnClickListener {
    final NotificationActivity activity;

    FinishActivityListener(NotificationActivity a) {
        activity = a;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
