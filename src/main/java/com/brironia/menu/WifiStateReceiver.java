/*
 * Listens for the system's Wi-Fi state broadcast and redraws the control center's Wi-Fi tile on
 * each one. The constructor only builds the filter; nothing arrives until register() hands this
 * receiver to the panel's context.
 */
package com.brironia.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

/**
 * Refreshes the Wi-Fi tile whenever Wi-Fi turns on or off, wherever that was done.
 */
final class WifiStateReceiver extends BroadcastReceiver {
    private IntentFilter filter;
    final ControlCenterPanel menu;

    public WifiStateReceiver(ControlCenterPanel controlCenterPanel) {
        filter = new IntentFilter();
        menu = controlCenterPanel;
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The intent is not inspected; every state broadcast triggers the same refresh.
        menu.updateWifiTile();
    }

    public final void register() {
        menu.context.registerReceiver(this, filter);
    }
}
