/*
 * Draws the current time on a home-screen widget as four digit images plus a separator image, and
 * redraws it when the widget is tapped. bindViews fills a RemoteViews from the clock and the
 * system 12/24-hour setting. onUpdate pushes that to each given widget id, while updateWidget and
 * refresh push it to every instance through a cached ComponentName. A single static
 * TimeTickReceiver is created and registered on enable, update or refresh, and dropped on disable.
 * The static fields are shared per process, so they start out null again after a restart.
 */
package com.brironia.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.RemoteViews;

import com.ioslauncher.newest.R;
import com.brironia.leftpage.ClockResources;

import java.util.Calendar;

public class TimeWidget extends AppWidgetProvider {

    /**
     * Used both as the action of the click intent built in bindViews and as the filter in
     * onReceive, so the two must stay equal.
     */
    private static final String ACTION_WIDGET_TIME_CLICKED = "com.ioslauncher.newest.action.WIDGET_TIME_CLICKED";

    /**
     * Null means no receiver is registered from this class; registerTimeTickReceiver and
     * onDisabled keep that rule.
     */
    private static TimeTickReceiver timeTickReceiver;
    private static ComponentName componentName;

    /**
     * Updates every instance by component rather than by id, and silently drops any failure, so a
     * failed redraw leaves the old time showing.
     */
    static void updateWidget(Context context) {

        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.c_);
            if (componentName == null)
                componentName = new ComponentName(context, TimeWidget.class);

            bindViews(context, views);

            appWidgetManager.updateAppWidget(componentName, views);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass turns the standard widget broadcasts into onUpdate, onEnabled and
        // onDisabled calls, so it runs before the custom action is checked.
        super.onReceive(context, intent);
        if (TextUtils.equals(ACTION_WIDGET_TIME_CLICKED, intent.getAction())) {
            refresh(context);
            ClockResources.refreshClock(context);
        }
    }

    @Override
    public void onUpdate(Context context,
                         AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {


        // Update each widget
        for (int appWidgetId : appWidgetIds) {
            try {
                // Create a RemoteViews object to modify the widget layout
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.c_);

                bindViews(context, remoteViews);

                // Update the appWidgetManager with the modified remote view
                appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
            } catch (Throwable ignored) {
            }
        }
        // Runs after the loop so the receiver is in place even when the ids array is empty.
        registerTimeTickReceiver(context);
    }

    @Override
    public void onEnabled(Context context) {
        registerTimeTickReceiver(context);
    }

    private static void bindViews(Context context, RemoteViews remoteViews) {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // In 12-hour mode 0 becomes 12 and 13 to 23 drop by 12, while 12 stays 12; for example
        // 23:45 gives hour 11, so the digits are 1, 1, 4, 5.
        boolean format24hour = DateFormat.is24HourFormat(context);
        if (!format24hour) {
            if (hour == 0)
                hour = 12;
            else if (hour > 12)
                hour = hour - 12;
        }

        // No leading zero is suppressed: 9:05 shows the zero image for the hour tens place.
        int hour10Digit = hour / 10;
        int hour1Digit = hour % 10;
        int minute10Digit = minute / 10;
        int minute1Digit = minute % 10;

        // Set initial images for the ImageViews
        remoteViews.setImageViewResource(R.id.ch, digitResource(hour10Digit));
        remoteViews.setImageViewResource(R.id.hk, digitResource(hour1Digit));
        remoteViews.setImageViewResource(R.id.j0, digitResource(minute10Digit));
        remoteViews.setImageViewResource(R.id.d0, digitResource(minute1Digit));

        // Chooses the separator image from the digits on either side of it. It uses f6 when only
        // the hour ones digit is 1, f8 when only the minute tens digit is 1, and f9 otherwise. For
        // example, 11:15 has both digits at 1 and gets f9.
        if (hour1Digit == 1) {
            if (minute10Digit != 1)
                remoteViews.setImageViewResource(R.id.j5, R.drawable.f6);
            else
                remoteViews.setImageViewResource(R.id.j5, R.drawable.f9);
        } else {
            if (minute10Digit == 1)
                remoteViews.setImageViewResource(R.id.j5, R.drawable.f8);
            else
                remoteViews.setImageViewResource(R.id.j5, R.drawable.f9);
        }


        // Limiting the intent to the package keeps the broadcast inside the app; request code 0
        // with FLAG_UPDATE_CURRENT reuses one PendingIntent across redraws.
        Intent intent = new Intent(ACTION_WIDGET_TIME_CLICKED);
        intent.setPackage("com.ioslauncher.newest");
        remoteViews.setOnClickPendingIntent(R.id.j3,
                PendingIntent.getBroadcast(context,
                        0,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT));
    }

    private static int digitResource(int digit) {
        switch (digit) {
            case 0:
                return R.drawable.fm;
            case 1:
                return R.drawable.fc;
            case 2:
                return R.drawable.fk;
            case 3:
                return R.drawable.widget_digit_3;
            case 4:
                return R.drawable.f3;
            case 5:
                return R.drawable.f1;
            case 6:
                return R.drawable.fg;
            case 7:
                return R.drawable.fe;
            case 8:
                return R.drawable.ez;
            case 9:
                return R.drawable.fa;
        }
        // Values outside 0 to 9 fall back to the zero image instead of failing.
        return R.drawable.fm;
    }

    public static void refresh(Context context) {
        try {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            if (componentName == null)
                componentName = new ComponentName(context, TimeWidget.class);
            int[] widgetIds = appWidgetManager.getAppWidgetIds(componentName);
            // Registers the receiver only when at least one instance exists, but still redraws
            // either way.
            if (widgetIds.length > 0) {
                registerTimeTickReceiver(context);
            }
            TimeWidget.updateWidget(context);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The null check makes repeated calls register at most one receiver per process.
     */
    private static void registerTimeTickReceiver(Context context) {
        if (timeTickReceiver == null) {
            timeTickReceiver = new TimeTickReceiver();
            timeTickReceiver.register(context);
        }
    }

    @Override
    public void onDisabled(Context context) {
        if (timeTickReceiver != null) {
            try {
                // unregisterReceiver throws if the receiver is not registered with that context,
                // so the exception is ignored and the field is cleared anyway.
                context.getApplicationContext().unregisterReceiver(timeTickReceiver);
            } catch (Exception e) {
            }
            timeTickReceiver = null;
        }
    }
}
