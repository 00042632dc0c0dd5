/*
 * Relays the airplane-mode broadcast action to the control center panel, which refreshes its
 * airplane tile. The filter is built once in the constructor, and onReceive runs only after
 * register() adds this receiver to the panel's context.
 */
package com.brironia.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

final class AirplaneModeReceiver extends BroadcastReceiver {
    private IntentFilter filter;
    final ControlCenterPanel menu;

    public AirplaneModeReceiver(ControlCenterPanel controlCenterPanel) {
        filter = new IntentFilter();
        menu = controlCenterPanel;
        filter.addAction("android.intent.action.AIRPLANE_MODE");
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        menu.updateAirplaneTile();
    }

    public final void register() {
        menu.context.registerReceiver(this, filter);
    }
}
