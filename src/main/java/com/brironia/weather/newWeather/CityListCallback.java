/*
 * Turns a location search response into a list of city entries and broadcasts it to one package,
 * while a failed request broadcasts an empty list instead. onResponse reads four parallel arrays
 * under "location" and builds one map per city with city, address, latitude, longitude and a
 * combined location_key. It sends the list as the "info" extra. The context given to the
 * constructor is used only to send the broadcast.
 */
package com.brironia.weather.newWeather;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brironia.net.foundation.callback.NetCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

final class CityListCallback implements NetCallback {

    private Context context;

    CityListCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onResponse(String response) {
        // An empty or null response sends nothing at all, unlike onFailure.
        if (!TextUtils.isEmpty(response)) {
            ArrayList<HashMap<String, String>> infos = new ArrayList<>();
            try {
                JSONObject jObj = new JSONObject(response);
                JSONObject locationObj = jObj.optJSONObject("location");
                JSONArray cities = locationObj.optJSONArray("city");
                JSONArray addresses = locationObj.optJSONArray("address");
                JSONArray latitudes = locationObj.optJSONArray("latitude");
                JSONArray longitudes = locationObj.optJSONArray("longitude");
                // If any array is missing, the method returns without broadcasting, so listeners
                // get no reply in that case.
                if (addresses == null || cities == null ||
                        latitudes == null || longitudes == null) {
                    return;
                }
                // The city array sets the count. A shorter address array yields "" and a shorter
                // coordinate array yields "NaN" for the indexes it lacks.
                int size = cities.length();
                for (int i = 0; i< size; i ++) {
                    HashMap<String, String> info = new HashMap<>();
                    info.put("city", cities.optString(i));
                    info.put("address", addresses.optString(i));
                    info.put("latitude", String.valueOf(latitudes.optDouble(i)));
                    info.put("longitude", String.valueOf(longitudes.optDouble(i)));
                    // For example, latitude 40.7 and longitude -74.0 give the key "40.7,-74.0".
                    info.put("location_key", info.get("latitude") + "," + info.get("longitude"));
                    infos.add(info);
                }
            } catch (Exception e) {}
            // A parse error, including a missing "location" object, still reaches here and
            // broadcasts whatever entries were built before it.
            Intent intent = new Intent("com.zenlanor.cma.weather.auto.complete.citys");
            intent.setPackage("com.ioslauncher.newest");
            intent.putExtra("info", infos);
            context.sendBroadcast(intent);
        }
    }

    @Override
    public final void onFailure() {
        // A failure broadcasts an empty list, so listeners get a reply with no results.
        ArrayList<HashMap<String, String>> infos = new ArrayList<>();
        Intent intent = new Intent("com.zenlanor.cma.weather.auto.complete.citys");
        intent.setPackage("com.ioslauncher.newest");
        intent.putExtra("info", infos);
        context.sendBroadcast(intent);
    }
}
