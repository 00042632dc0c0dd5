package com.brironia.leftpage;

import android.content.Context;
import android.content.Intent;

/**
 * Clock helpers shared by the time widget and the left page.
 */
public final class ClockResources {

    /**
     * Has the left page's flip clock redraw the current time and date: its receiver
     * (leftscreen.layers.TimeChangeReceiver) listens to this action besides the time broadcasts,
     * which the system alone may send.
     */
    public static void refreshClock(Context context) {
        Intent intent = new Intent("action_theme_changed");
        // setPackage limits delivery to this app's own receivers.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
