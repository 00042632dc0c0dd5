package com.brironia.weather.newWeather;

import android.content.Intent;
import android.text.TextUtils;

import com.android.launcher3.LauncherApplication;
import com.brironia.LauncherPreferences;
import com.brironia.net.foundation.callback.NetCallback;

/**
 * Stores the hourly forecast reply (the body arrives through onResponse, as with the other weather
 * requests) and tells the screens that show it; a failed request leaves the stored hours as they
 * were.
 */
final class HourlyWeatherCallback implements NetCallback {
    @Override
    public final void onResponse(String result) {
        // An empty body changes nothing, so the stored hours stay.
        if (!TextUtils.isEmpty(result)) {
            // Stored before the broadcast, so the screens reloading on it find the new hours.
            LauncherPreferences.getInstance().setHourlyWeatherJson(result);
            // Told only once the current weather and the days are stored too; else their own
            // success, which comes later, shows the hours with them.
            if (WeatherManager.buildCurrentWeather() != null) {
                LauncherApplication.getInstance().sendBroadcast(new Intent("action_get_hourly_weather_success"));
            }
        }
    }

    @Override
    public final void onFailure() {
    }
}
