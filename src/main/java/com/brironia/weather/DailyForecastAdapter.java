/*
 * Fills the weather screen's horizontal daily strip from activity.weatherData.days. Both the count
 * and each bind read the activity's current data and unit on every call, so the columns show
 * whatever list and unit the activity holds when the strip is laid out. The unit decides which
 * pair of day temperatures is shown.
 */
package com.brironia.weather;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brironia.weather.newWeather.DayForecast;
import com.brironia.weather.newWeather.TemperatureUnit;
import com.brironia.weather.newWeather.WeatherFormatter;
import com.ioslauncher.newest.R;

/**
 * The weather screen's daily strip, one column a day: weekday, icon, high / low in the chosen unit.
 */
final class DailyForecastAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Supplies the forecast list and the chosen unit; context is used only to inflate columns.
     */
    final WeatherActivity activity;
    final Context context;

    DailyForecastAdapter(WeatherActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The column is not attached here (false), because RecyclerView adds it itself and parent
        // only supplies the layout params.
        View column = LayoutInflater.from(context).inflate(R.layout.weather_day_column, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough; the views
        // are looked up again on each bind.
        return new RecyclerView.ViewHolder(column) {
        };
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position is always below getItemCount, which counts this same list.
        DayForecast day = activity.weatherData.days.get(position);
        View column = holder.itemView;
        TextView weekday = (TextView) column.findViewById(R.id.hq);
        // The placeholder days (-1) show the weekday's "--".
        weekday.setText(WeatherFormatter.getWeekdayRes(day.dayOfWeek));
        WeatherFormatter.setConditionIcon((ImageView) column.findViewById(R.id.hs), day.iconCode);
        TextView range = (TextView) column.findViewById(R.id.hu);
        // C shows the stored lowTemp and highTemp; every other unit shows the day's display
        // fields. In both cases the low comes first.
        if (activity.unit == TemperatureUnit.C) {
            range.setText(WeatherFormatter.formatTemperatureRange(day.lowTemp, day.highTemp));
        } else {
            range.setText(WeatherFormatter.formatTemperatureRange(day.lowTempDisplay, day.highTempDisplay));
        }
    }

    @Override
    public final int getItemCount() {
        return activity.weatherData.days.size();
    }
}
