package com.brironia.weather.newWeather;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One hour of the hourly forecast: its time ("3 PM"), temperature (Celsius), wind speed and icon
 * code.
 */
public final class HourlyForecast {
    public String temperature = "";
    public String period = "";
    public String windSpeed = "";
    public String iconCode = "";

    /** Reads the "forecasts" array of an hourly response; empty when there is none. */
    public static List<HourlyForecast> parseList(String json) {
        List<HourlyForecast> result = new ArrayList<HourlyForecast>();
        if (TextUtils.isEmpty(json)) {
            return result;
        }
        try {
            JSONArray arr = new JSONObject(json).getJSONArray("forecasts");
            // Formats as "3 PM" for 15:00, in the default locale and time zone.
            SimpleDateFormat hour = new SimpleDateFormat("h a");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);
                HourlyForecast item = new HourlyForecast();
                // fcst_valid is in seconds; Date takes milliseconds.
                item.period = hour.format(new Date(obj.optLong("fcst_valid") * 1000L));
                item.temperature = String.valueOf(obj.optInt("temp"));
                item.windSpeed = String.valueOf(obj.optInt("wspd"));
                // -1 when icon_code is missing, so HourlyForecastAdapter's parseInt always gets a
                // number.
                item.iconCode = String.valueOf(obj.optInt("icon_code", -1));
                result.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
