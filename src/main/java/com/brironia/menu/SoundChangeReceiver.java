/*
 * Broadcast receiver owned by a ControlCenterPanel: the constructor builds a filter for
 * ringer-mode and volume changes, register attaches it through the panel's context, and each
 * matching broadcast redraws the sound tile and volume slider.
 */
package com.brironia.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * Refreshes the ringer tile and the volume slider when the ringer mode or a volume changes.
 */
final class SoundChangeReceiver extends BroadcastReceiver {
    private IntentFilter filter;
    final ControlCenterPanel menu;

    public SoundChangeReceiver(ControlCenterPanel controlCenterPanel) {
        filter = new IntentFilter();
        menu = controlCenterPanel;
        filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        // The volume action is given as a plain string, unlike the ringer action, which uses its
        // AudioManager constant.
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The intent's action is not checked, so either broadcast refreshes both the tile and the
        // slider.
        menu.updateSoundTile();
        ControlCenterPanel.updateVolumeProgress(menu);
    }

    public final void register() {
        menu.context.registerReceiver(this, filter);
    }
}
