/*
 * Parses the current-conditions JSON into a plain holder of public fields. parse reads the
 * "observation" object for time, icon, wind direction, UV index and sun times. It then reads the
 * nested "metric" object for temperatures, wind speed, pressure and humidity.
 */
package com.brironia.weather.newWeather;

import android.text.TextUtils;

import org.json.JSONObject;

public final class CurrentObservation {

    public long obsTime;
    public int windDirection;
    public int uvIndex;
    public String sunrise;
    public String sunset;
    public int feelsLike;
    public int windSpeed;
    public int temperature;
    public String pressure;
    public int humidity;
    public int tempMax;
    public int tempMin;
    public int iconCode = -1;

    public static CurrentObservation parse(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        CurrentObservation observation = null;
        try {
            JSONObject jObj = new JSONObject(response);
            JSONObject current = jObj.optJSONObject("observation");
            // A missing "observation" object returns null, the same as an empty or unparseable
            // response.
            if (current == null) {
                return null;
            }
            observation = new CurrentObservation();
            observation.obsTime = current.optLong("obs_time");
            // optInt gives 0 for an absent key, so a missing icon_code becomes 0 rather than the
            // field's -1 default.
            observation.iconCode = current.optInt("icon_code");
            observation.windDirection = current.optInt("wdir");
            observation.uvIndex = current.optInt("uv_index");
            observation.sunrise = current.optString("sunrise");
            observation.sunset = current.optString("sunset");
            // If "metric" is absent the next line throws, and the catch returns the object with
            // only the fields above filled and the rest left 0 or null.
            JSONObject metric = current.optJSONObject("metric");
            observation.feelsLike = metric.optInt("feels_like");
            observation.windSpeed = metric.optInt("wspd");
            observation.temperature = metric.optInt("temp");
            observation.pressure = metric.optString("mslp");
            observation.humidity = metric.optInt("rh");
            observation.tempMax = metric.optInt("temp_max_24hour");
            observation.tempMin = metric.optInt("temp_min_24hour");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return observation;
    }

}
