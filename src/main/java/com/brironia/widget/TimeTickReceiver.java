package com.brironia.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * The time widget's tick receiver (the name is the code's own): each minute tick or a set time
 * redraws the widget. TIME_TICK only reaches receivers registered at run time, so TimeWidget
 * registers one while widgets are placed.
 */
final class TimeTickReceiver extends BroadcastReceiver {

    TimeTickReceiver() {
    }

    /** Registers on the application context, where TimeWidget.onDisabled unregisters it. */
    final void register(Context context) {
        IntentFilter filter = new IntentFilter();
        // TIME_CHANGED covers a clock set between ticks, which would otherwise show until the next
        // minute.
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        // Uses the application context, so the registration outlives the caller's context.
        // Unregistering must use the same context.
        context.getApplicationContext().registerReceiver(this, filter);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        TimeWidget.updateWidget(context);
    }
}
