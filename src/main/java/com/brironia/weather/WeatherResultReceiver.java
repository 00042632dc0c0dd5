package com.brironia.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Follows the weather requests for the weather screen: any reply stops the pull-to-refresh
 * spinner; new weather (or new hours) is shown.
 */
final class WeatherResultReceiver extends BroadcastReceiver {
    final WeatherActivity activity;
    final Context context;
    private final IntentFilter filter = new IntentFilter();

    WeatherResultReceiver(WeatherActivity activity) {
        this.activity = activity;
        this.context = activity;
        // These names must match the senders: HourlyWeatherCallback sends the hourly success.
        filter.addAction("action_get_weather_success");
        filter.addAction("action_get_hourly_weather_success");
        filter.addAction("action_get_weather_fail");
    }

    @Override
    public final void onReceive(Context c, Intent intent) {
        // The spinner stops on failure too, so a failed pull does not spin forever.
        activity.swipeRefresh.setRefreshing(false);
        // Both success actions reload the whole screen from the stored weather.
        if (!"action_get_weather_fail".equals(intent.getAction())) {
            activity.loadWeather();
        }
    }

    /** Registers with the activity, which unregisters it through context when it is destroyed. */
    final void register() {
        context.registerReceiver(this, filter);
    }
}
