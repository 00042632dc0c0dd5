/*
 * Runs view updates on the thread this handler was created on. Message 1 makes NewWeatherDetail
 * redraw its weather views, and any other code is ignored.
 */
package com.brironia.weather.newWeather;

import android.os.Handler;
import android.os.Message;

final class WeatherHandler extends Handler {
    final NewWeatherDetail detail;

    WeatherHandler(NewWeatherDetail detail) {
        this.detail = detail;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                NewWeatherDetail.updateWeatherViews(this.detail);
                break;
            default:
                break;
        }
    }
}
