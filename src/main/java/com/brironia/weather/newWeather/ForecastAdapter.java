/*
 * Feeds a list on the weather detail screen with one row per day after the first, reading
 * NewWeatherDetail.weatherData on every call. Each row shows the weekday, the date, the condition
 * text and icon, and a low/high temperature pair in the screen's chosen unit.
 */
package com.brironia.weather.newWeather;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ioslauncher.newest.R;
import com.brironia.ViewUtils;

final class ForecastAdapter extends BaseAdapter {
    final NewWeatherDetail detail;

    ForecastAdapter(NewWeatherDetail detail) {
        this.detail = detail;
    }

    /**
     * Needs weatherData to hold at least one day. WeatherResultCallback assigns it only when days
     * is non-empty. For example, 10 days give 9 rows.
     */
    @Override
    public final int getCount() {
        // The first day is left out
        return this.detail.weatherData.days.size() - 1;
    }

    /**
     * Items are not exposed, and the click listener ignores both position and id.
     */
    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    /**
     * Row position p reads days[p + 1], so with 10 days rows 0 to 8 show days 1 to 9. A recycled
     * convertView is reused, and a row is inflated only when none is passed in.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Skip the first day
        final DayForecast day = this.detail.weatherData.days.get(position + 1);
        if (convertView == null) {
            convertView = LayoutInflater.from(this.detail).inflate(R.layout.b6, null);
        }
        TextView tvDow = (TextView) ViewUtils.findCachedViewById(convertView, R.id.hq);
        tvDow.setText(WeatherFormatter.getWeekdayRes(day.dayOfWeek));
        TextView tvRange = (TextView) ViewUtils.findCachedViewById(convertView, R.id.hr);
        tvRange.setText(WeatherFormatter.formatRange(this.detail, day.month, day.dayOfMonth));
        ImageView ivIcon = (ImageView) ViewUtils.findCachedViewById(convertView, R.id.hs);
        TextView tvCondition = (TextView) ViewUtils.findCachedViewById(convertView, R.id.ht);
        WeatherFormatter.setConditionText(tvCondition, day.iconCode);
        WeatherFormatter.setConditionIcon(ivIcon, day.iconCode);
        TextView tvTemp = (TextView) ViewUtils.findCachedViewById(convertView, R.id.hu);
        // Unit C shows the raw lowTemp/highTemp strings. F and NONE show the Fahrenheit display
        // strings. A "--" placeholder passes through unchanged either way.
        if (this.detail.unit == TemperatureUnit.C) {
            tvTemp.setText(WeatherFormatter.formatTemperatureRange(day.lowTemp, day.highTemp));
        } else {
            tvTemp.setText(WeatherFormatter.formatTemperatureRange(day.lowTempDisplay, day.highTempDisplay));
        }
        return convertView;
    }
}
