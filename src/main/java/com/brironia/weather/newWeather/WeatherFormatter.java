/*
 * Static helpers that turn weather codes and weekdays into resource IDs and format temperature
 * strings for the weather views. Lookups index tables in WeatherIconIds and fall back to a default
 * resource when the index is out of range.
 */
package com.brironia.weather.newWeather;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ioslauncher.newest.R;
import com.brironia.weather.WeatherIconIds;

import java.util.Calendar;

public final class WeatherFormatter {

    /**
     * Monday to Sunday map to miscIds[0] through miscIds[6]; any other value gives a fallback
     * string resource.
     */
    public static int getWeekdayRes(int dayOfweek){
        return dayOfweek == Calendar.MONDAY? WeatherIconIds.miscIds[0]
                :dayOfweek == Calendar.TUESDAY ? WeatherIconIds.miscIds[1]
                : dayOfweek == Calendar.WEDNESDAY ? WeatherIconIds.miscIds[2]
                : dayOfweek == Calendar.THURSDAY ? WeatherIconIds.miscIds[3]
                : dayOfweek == Calendar.FRIDAY ? WeatherIconIds.miscIds[4]
                : dayOfweek == Calendar.SATURDAY ? WeatherIconIds.miscIds[5]
                : dayOfweek == Calendar.SUNDAY ? WeatherIconIds.miscIds[6]
                : R.string.mr;
    }

    public static void setConditionText(TextView text, int iconCode) {
        try {
            // Codes below 0, such as the -1 placeholder, or past the table's end show the default
            // text instead of indexing out of bounds.
            if (iconCode >= WeatherIconIds.conditionTextIds.length || iconCode < 0) {
                text.setText(R.string.ow);
            } else {
                text.setText(WeatherIconIds.conditionTextIds[iconCode]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setConditionIcon(ImageView icon, int iconCode) {
        try {
            if (iconCode >= WeatherIconIds.nightIconIds.length || iconCode < 0) {
                icon.setImageResource(R.drawable.gc);
            } else {
                icon.setImageResource(WeatherIconIds.nightIconIds[iconCode]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same bounds check as setConditionIcon, but over dayIconIds with its own default drawable.
     */
    public static void setDayIcon(ImageView icon, int iconCode) {
        try {
            if (iconCode >= WeatherIconIds.dayIconIds.length || iconCode < 0) {
                icon.setImageResource(R.drawable.h4);
            } else {
                icon.setImageResource(WeatherIconIds.dayIconIds[iconCode]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String formatRange(Context context, int startTime, int endTime) {
        try {
            // A value of -1 for either bound gives "00-00". Otherwise the start is shown plus one,
            // so 8 and 10 become 9 and 10 in the format, or "9 - 10" if formatting throws.
            return startTime == -1 || endTime == -1 ? "00-00" : String.format(context.getString(R.string.ru), (startTime + 1), endTime);
        } catch (Exception e) {
            return (startTime + 1) + " - " + endTime;
        }
    }

    public static String withDegree(String temperature) {
        return temperature + "\u00B0";
    }

    public static String formatTemperatureRange(String low, String high) {
        // High comes first, so ("3", "10") gives "10° / 3°". A high of "--" drops its degree sign
        // and gives "-- / 3°".
        return TextUtils.equals(high, "--")? high + " / " + low + "\u00B0" : high + "\u00B0 / " + low + "\u00B0";
    }

    public static String toFahrenheit(String celsiusStr) {
        float res = 0f;
        try {
            float celsius = Float.parseFloat(celsiusStr);
            // For example, "20" gives 20 × 9 / 5 + 32 = 68. The int cast truncates toward zero, so
            // "-3.5" gives 25.7 and then "25".
            res = celsius * 9 / 5 + 32;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unparseable input leaves res at 0, so the result is "0".
        return "" + (int) res;
    }
}
