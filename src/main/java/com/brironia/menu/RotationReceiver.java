/*
 * Refreshes the control center's rotation tile on the custom "com.android.rotation" broadcast.
 * SettingsObserver triggers the same update, so both paths converge on updateRotationTile.
 */
package com.brironia.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

final class RotationReceiver extends BroadcastReceiver {
    private IntentFilter filter;
    final ControlCenterPanel menu;

    public RotationReceiver(ControlCenterPanel controlCenterPanel) {
        filter = new IntentFilter();
        menu = controlCenterPanel;
        filter.addAction("com.android.rotation");
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        menu.updateRotationTile();
    }

    public final void register() {
        menu.context.registerReceiver(this, filter);
    }
}
