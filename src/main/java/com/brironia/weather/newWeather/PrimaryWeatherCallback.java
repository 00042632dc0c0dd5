/*
 * Handles the current-observation response started by WeatherManager.refresh: it stores the JSON,
 * rebuilds WeatherManager.currentWeather and sets primaryLoaded. Each of this callback and
 * SecondaryWeatherCallback checks the other's flag, so success is broadcast by whichever of the
 * two finishes second.
 */
package com.brironia.weather.newWeather;

import android.content.Intent;
import android.text.TextUtils;

import com.android.launcher3.LauncherApplication;
import com.brironia.LauncherPreferences;
import com.brironia.net.foundation.callback.NetCallback;

final class PrimaryWeatherCallback implements NetCallback {
    @Override
    public final void onResponse(String result) {
        // An empty response body is ignored and sends no broadcast.
        if (!TextUtils.isEmpty(result)) {
            LauncherPreferences.getInstance().setCurrentWeatherJson(result);
            WeatherManager.buildCurrentWeather();
            WeatherManager.primaryLoaded = true;
            if (WeatherManager.secondaryLoaded) {
                Intent intent = new Intent();
                intent.setAction("action_get_weather_success");
                LauncherApplication.getInstance().sendBroadcast(intent);
            }
        }
    }

    @Override
    public final void onFailure() {
        // A failure clears the flag and broadcasts failure at once, whatever the other request
        // does.
        WeatherManager.primaryLoaded = false;
        Intent intent = new Intent();
        intent.setAction("action_get_weather_fail");
        LauncherApplication.getInstance().sendBroadcast(intent);
    }
}
