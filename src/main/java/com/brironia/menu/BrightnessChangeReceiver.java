/*
 * Refreshes the control center's brightness tile whenever the custom "com.android.change.bright"
 * action is broadcast. The intent carries no data that is used. Delivery starts only after
 * register() adds this receiver to the panel's context.
 */
package com.brironia.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

final class BrightnessChangeReceiver extends BroadcastReceiver {
    private IntentFilter filter;
    final ControlCenterPanel menu;

    public BrightnessChangeReceiver(ControlCenterPanel controlCenterPanel) {
        filter = new IntentFilter();
        menu = controlCenterPanel;
        filter.addAction("com.android.change.bright");
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        menu.updateBrightnessTile();
    }

    public final void register() {
        menu.context.registerReceiver(this, filter);
    }
}
