/*
 * Refreshes the control center's location tile when the custom "android.gps.change" action is
 * broadcast. The intent's contents are ignored. register() must add this receiver to the panel's
 * context before any delivery.
 */
package com.brironia.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

final class GpsReceiver extends BroadcastReceiver {
    private IntentFilter filter;
    final ControlCenterPanel menu;

    public GpsReceiver(ControlCenterPanel controlCenterPanel) {
        filter = new IntentFilter();
        menu = controlCenterPanel;
        filter.addAction("android.gps.change");
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        menu.updateLocationTile();
    }

    public final void register() {
        menu.context.registerReceiver(this, filter);
    }
}
