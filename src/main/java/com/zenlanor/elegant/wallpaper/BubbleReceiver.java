/*
 * Receives the "downNumBubble_wallpaper" broadcast and switches the main wallpaper screen back to
 * its first tab.
 */
package com.zenlanor.elegant.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

final class BubbleReceiver extends BroadcastReceiver {

    public BubbleReceiver(WallPaperMainActivity activity) {
        this.activity = activity;
        filter = new IntentFilter();
        filter.addAction("downNumBubble_wallpaper");
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.selectFirstTab();
    }

    /**
     * Set up in the constructor with that single action.
     */
    IntentFilter filter;
    final WallPaperMainActivity activity;
}
