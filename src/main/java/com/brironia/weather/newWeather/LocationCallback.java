/*
 * Handles a location lookup response. When the status is "success" it stores the city name and a
 * "lat,lon" location in LauncherPreferences, then asks WeatherManager for weather at those
 * coordinates.
 */
package com.brironia.weather.newWeather;

import android.content.Context;
import android.text.TextUtils;

import com.brironia.LauncherPreferences;
import com.brironia.net.foundation.callback.NetCallback;

import org.json.JSONObject;

final class LocationCallback implements NetCallback{

    private Context context;

    LocationCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject info = new JSONObject(response);
                String latitude = info.optString("lat");
                String longitude = info.optString("lon");
                String status = info.optString("status");
                String city = info.optString("city");
                // Any other status, an empty body or a parse error leaves the stored city
                // untouched and requests no weather.
                if (TextUtils.equals(status, "success")) {
                    LauncherPreferences settings = LauncherPreferences.getInstance();
                    settings.setCityName(city);
                    settings.setCityLocation(latitude + "," + longitude);
                    if (context != null) {
                        WeatherManager.requestWeatherByCoords(context, latitude, longitude);
                    }
                }
            } catch (Exception e) {}
        }
    }

    /**
     * A failed request does nothing, so no weather fetch follows it.
     */
    @Override
    public final void onFailure() {
    }
}
