/*
 * Listens for BluetoothAdapter.ACTION_STATE_CHANGED and asks the control center panel to refresh
 * its Bluetooth tile. The intent's state extras are not read. Nothing arrives until register()
 * adds this receiver to the panel's context.
 */
package com.brironia.menu;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

final class BluetoothStateReceiver extends BroadcastReceiver {
    private IntentFilter filter;
    final ControlCenterPanel menu;

    public BluetoothStateReceiver(ControlCenterPanel controlCenterPanel) {
        filter = new IntentFilter();
        menu = controlCenterPanel;
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        menu.updateBluetoothTile();
    }

    public final void register() {
        menu.context.registerReceiver(this, filter);
    }
}
