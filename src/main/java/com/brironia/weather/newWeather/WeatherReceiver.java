/*
 * Turns the weather success and failure broadcasts into feedback on NewWeatherDetail. Both stop
 * the refresh indicator and show a toast, and success also reloads the weather through
 * loadWeather. Nothing arrives until register is called with the filter built in the constructor.
 */
package com.brironia.weather.newWeather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Toast;

import com.ioslauncher.newest.R;

final class WeatherReceiver extends BroadcastReceiver {
    final NewWeatherDetail detail;
    private IntentFilter filter = new IntentFilter();

    public WeatherReceiver(NewWeatherDetail detail) {
        this.detail = detail;
        this.filter.addAction("action_get_weather_success");
        this.filter.addAction("action_get_weather_fail");
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Actions are matched by exact string, so they must equal the ones the weather callbacks
        // send.
        if ("action_get_weather_success".equals(intent.getAction())) {
            this.detail.refreshLayout.setRefreshing(false);
            this.detail.loadWeather();
            Toast.makeText(this.detail, this.detail.getString(R.string.of), Toast.LENGTH_SHORT).show();
        } else if ("action_get_weather_fail".equals(intent.getAction())) {
            this.detail.refreshLayout.setRefreshing(false);
            Toast.makeText(this.detail, this.detail.getString(R.string.oe), Toast.LENGTH_SHORT).show();
        }
    }

    public final void register() {
        this.detail.registerReceiver(this, this.filter);
    }
}
