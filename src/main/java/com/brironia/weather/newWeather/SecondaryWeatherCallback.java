/*
 * Handles the forecast response started by WeatherManager.refresh: it saves the JSON through
 * saveWeather, rebuilds the current weather and sets secondaryLoaded. It broadcasts success only
 * if primaryLoaded is already true. An empty body does nothing, and a failure clears the flag and
 * broadcasts failure.
 */
package com.brironia.weather.newWeather;

import android.content.Intent;
import android.text.TextUtils;

import com.android.launcher3.LauncherApplication;
import com.brironia.net.foundation.callback.NetCallback;

final class SecondaryWeatherCallback implements NetCallback {
    @Override
    public final void onResponse(String result) {
        if (!TextUtils.isEmpty(result)) {
            WeatherManager.saveWeather(result);
            WeatherManager.buildCurrentWeather();
            WeatherManager.secondaryLoaded = true;
            if (WeatherManager.primaryLoaded) {
                Intent intent = new Intent();
                intent.setAction("action_get_weather_success");
                LauncherApplication.getInstance().sendBroadcast(intent);
            }
        }
    }

    @Override
    public final void onFailure() {
        WeatherManager.secondaryLoaded = false;
        Intent intent = new Intent();
        intent.setAction("action_get_weather_fail");
        LauncherApplication.getInstance().sendBroadcast(intent);
    }
}
