package com.brironia.weather.newWeather;

import android.content.Context;
import android.text.TextUtils;

import com.brironia.LauncherPreferences;
import com.brironia.net.foundation.callback.NetCallback;

import org.json.JSONObject;

/**
 * Parses a city name from the response body passed to onResponse. A refresh follows whenever that
 * body is non-empty, even if parsing fails.
 */
final class CityNameCallback implements NetCallback{

    private Context context;

    CityNameCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onResponse(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jObj = new JSONObject(response);
                JSONObject locationObj = jObj.optJSONObject("location");
                String cityName = locationObj.optString("city");
                LauncherPreferences.getInstance().setCityName(cityName);
            } catch (Exception e) {}
            if (context != null) {
                WeatherManager.refresh(context);
            }
        }
    }

    @Override
    public final void onFailure() {
        if (context != null) {
            WeatherManager.refresh(context);
        }
    }
}
