/*
 * Handles a forecast response for NewWeatherDetail. It saves the JSON and rebuilds the current
 * weather, and when that gives at least one day it stores the result on the screen and posts
 * message 1. The views are then updated through the screen's handler instead of in this callback.
 */
package com.brironia.weather.newWeather;

import android.text.TextUtils;
import android.widget.Toast;

import com.ioslauncher.newest.R;
import com.brironia.net.foundation.callback.NetCallback;

final class WeatherResultCallback implements NetCallback {
    final NewWeatherDetail detail;

    WeatherResultCallback(NewWeatherDetail detail) {
        this.detail = detail;
    }

    /**
     * An empty response body shows the error toast, otherwise it is stored and parsed.
     */
    @Override
    public final void onResponse(String s) {
        if (TextUtils.isEmpty(s)) {
            Toast.makeText(this.detail, this.detail.getString(R.string.h9), Toast.LENGTH_SHORT).show();
        } else {
            WeatherManager.saveWeather(s);
            CurrentWeather weather = WeatherManager.buildCurrentWeather();
            // A null result, from missing or unparsable stored JSON, leaves weatherData unchanged
            // and shows nothing.
            if (weather != null && weather.days != null && weather.days.size() > 0) {
                this.detail.weatherData = weather;
                // Message 1 is handled by WeatherHandler, which calls updateWeatherViews.
                this.detail.handler.sendEmptyMessage(1);
            }
        }
    }

    @Override
    public final void onFailure() {
        // A failure shows the same error toast as an empty body.
        Toast.makeText(this.detail, this.detail.getString(R.string.h9), Toast.LENGTH_SHORT).show();
    }
}
