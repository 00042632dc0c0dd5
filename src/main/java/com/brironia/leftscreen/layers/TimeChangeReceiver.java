package com.brironia.leftscreen.layers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * The flip clock's receiver: each time broadcast (the minute tick, a set time, a new time zone)
 * flips the changed digits and rewrites the date; the theme action also re-tints the clock.
 */
final class TimeChangeReceiver extends BroadcastReceiver {
    final LeftScreenTimeLayer layer;

    TimeChangeReceiver(LeftScreenTimeLayer layer) {
        this.layer = layer;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The theme action re-tints first, then goes on to redraw the time and date like the
        // others.
        if ("action_theme_changed".equals(intent.getAction())) {
            layer.applyTheme();
        }
        // Read afresh at each broadcast in the default time zone, so a new zone shows at once.
        Calendar now = Calendar.getInstance();
        // Digits flip 100 ms apart (the layer's short duration).
        layer.setTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true, 100);
        layer.updateDate();
    }
}
