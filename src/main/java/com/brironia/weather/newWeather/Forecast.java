/*
 * Turns the "forecasts" array of a JSON response into Forecast objects, one per element, each with
 * optional day and night DayPart halves. WeatherManager.buildCurrentWeather reads this list to
 * make its DayForecast rows.
 */
package com.brironia.weather.newWeather;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Forecast {
    public long validTime;
    public int maxTemp;
    public int minTemp;
    public String sunrise;
    public String sunset;
    public long expireTime;
    public DayPart day;
    public DayPart night;

    /**
     * Parses the "forecasts" array of a JSON response; null if it is empty or missing.
     */
    public static List<Forecast> parseList(String json) {
        // Null or empty input returns null before any parsing starts.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        List<Forecast> result = null;
        try {
            JSONObject root = new JSONObject(json);
            JSONArray arr = root.optJSONArray("forecasts");
            if (arr != null && arr.length() > 0) {
                // The list is created only once the array has at least one element, so a missing
                // or empty array leaves result null.
                result = new ArrayList<Forecast>(10);
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    Forecast f = new Forecast();
                    f.validTime = obj.optLong("fcst_valid");
                    // -100 marks a missing temperature; buildCurrentWeather turns it into "--".
                    f.maxTemp = obj.optInt("max_temp", -100);
                    f.minTemp = obj.optInt("min_temp", -100);
                    f.sunrise = obj.optString("sunrise");
                    f.sunset = obj.optString("sunset");
                    f.expireTime = obj.optLong("expire_time_gmt");
                    JSONObject day = obj.optJSONObject("day");
                    // Without a "day" object f.day stays null, and buildCurrentWeather then falls
                    // back to the night icon.
                    if (day != null) {
                        f.day = new DayPart();
                        f.day.temp = day.optInt("temp", -100);
                        // optInt gives 0 for a missing icon_code, not the -1 a fresh DayPart
                        // starts with.
                        f.day.iconCode = day.optInt("icon_code");
                        f.day.iconExtd = day.optInt("icon_extd");
                        f.day.humidity = day.optInt("rh");
                        f.day.windSpeed = day.optInt("wspd");
                        f.day.windDirection = day.optInt("wdir");
                    }
                    JSONObject night = obj.optJSONObject("night");
                    if (night != null) {
                        f.night = new DayPart();
                        f.night.temp = night.optInt("temp", -100);
                        f.night.iconCode = night.optInt("icon_code");
                        f.night.iconExtd = night.optInt("icon_extd");
                        f.night.humidity = night.optInt("rh");
                        f.night.windSpeed = night.optInt("wspd");
                        f.night.windDirection = night.optInt("wdir");
                    }
                    result.add(f);
                }
            }
        } catch (Exception e) {
            // Any parse error is printed and swallowed. An error before the list exists returns
            // null, and one partway through the array returns the Forecasts parsed so far.
            e.printStackTrace();
        }
        return result;
    }
}
