/*
 * Refreshes the flashlight tile when FlashIntents.ACTION_STATE_CHANGED arrives. Unlike the other
 * panel receivers, it registers with LocalBroadcastManager on the launcher. Only broadcasts sent
 * through that local manager within the app reach it, not system-wide ones.
 */
package com.brironia.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brironia.FlashIntents;

final class FlashlightReceiver extends BroadcastReceiver {
    private IntentFilter filter;
    final ControlCenterPanel menu;

    public FlashlightReceiver(ControlCenterPanel controlCenterPanel) {
        filter = new IntentFilter();
        menu = controlCenterPanel;
        filter.addAction(FlashIntents.ACTION_STATE_CHANGED);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        menu.updateFlashlightTile();
    }

    public final void register() {
        LocalBroadcastManager.getInstance(menu.launcher).registerReceiver(this, filter);
    }
}
