/*
 * Feeds the weather screen's hourly ListView from activity.weatherData.hourlyForecasts, one row an
 * hour. Each row shows the stored strings directly; only the temperature is converted, and only
 * when the chosen unit is not C. The wind is always labelled km/h as stored.
 */
package com.brironia.weather;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brironia.ViewUtils;
import com.brironia.weather.newWeather.HourlyForecast;
import com.brironia.weather.newWeather.TemperatureUnit;
import com.brironia.weather.newWeather.WeatherFormatter;
import com.ioslauncher.newest.R;

/**
 * The weather screen's hourly list: time, wind, icon and temperature in the chosen unit.
 */
final class HourlyForecastAdapter extends BaseAdapter {
    final WeatherActivity activity;

    HourlyForecastAdapter(WeatherActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        return activity.weatherData.hourlyForecasts.size();
    }

    @Override
    public final Object getItem(int position) {
        return activity.weatherData.hourlyForecasts.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the hourly list is replaced.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        HourlyForecast hour = activity.weatherData.hourlyForecasts.get(position);
        // A recycled row is reused, and a layout is inflated only for a new one; with no parent,
        // the list supplies its layout params.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.b6, null);
        }
        ((TextView) ViewUtils.findCachedViewById(convertView, R.id.hq)).setText(hour.period);
        ((TextView) ViewUtils.findCachedViewById(convertView, R.id.hr)).setText(hour.windSpeed + " km/h");
        // HourlyForecast.parseList stores the icon code as the decimal text of an int, with -1
        // when the reply has none, so it parses back to a number.
        WeatherFormatter.setConditionIcon((ImageView) ViewUtils.findCachedViewById(convertView, R.id.hs), Integer.parseInt(hour.iconCode));
        // The stored temperature is Celsius text. Any unit other than C passes it through
        // toFahrenheit before the degree sign is added.
        String temperature = activity.unit == TemperatureUnit.C ? hour.temperature : WeatherFormatter.toFahrenheit(hour.temperature);
        ((TextView) ViewUtils.findCachedViewById(convertView, R.id.hu)).setText(WeatherFormatter.withDegree(temperature));
        return convertView;
    }
}
