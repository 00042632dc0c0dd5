/*
 * Reloads the launcher's app list, keeps only the hidden apps and hands them to the activity's
 * grid, writing both lists back into the activity's fields.
 */
package com.brironia.privacy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.launcher3.Launcher;

/** On "privacy_applist_changed", shows the hidden apps again as they now are. */
final class PrivacyAppChangeReceiver extends BroadcastReceiver {
    final PrivacyAppListActivity activity;

    PrivacyAppChangeReceiver(PrivacyAppListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no running launcher, loadApps gives null and filterApps then yields an empty list,
        // so the grid empties.
        activity.appList = AppLoader.loadApps(Launcher.getLauncher());
        activity.privacyApps = AppLoader.filterApps(activity.appList);
        activity.adapter.setItems(activity.privacyApps);
    }
}
