/*
 * Refreshes the control center's mobile-data tile. It reacts to the standard connectivity-change
 * action and also to the custom "com.android.close3g" action. Both actions share one filter, so
 * either triggers the same update once register() has run.
 */
package com.brironia.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

final class ConnectivityReceiver extends BroadcastReceiver {
    private IntentFilter filter;
    final ControlCenterPanel menu;

    public ConnectivityReceiver(ControlCenterPanel controlCenterPanel) {
        filter = new IntentFilter();
        menu = controlCenterPanel;
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("com.android.close3g");
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        menu.updateMobileTile();
    }

    public final void register() {
        menu.context.registerReceiver(this, filter);
    }
}
