package com.zenlanor.elegant.theme.search;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zenlanor.elegant.ConfigManager;
import com.zenlanor.elegant.JsonUtils;

import java.util.Map;

/** Network helpers of the search screen. */
public final class SearchNetUtils {

    public static boolean isNetworkAvailable(Context context) {
        return JsonUtils.isNetworkAvailable(context);
    }

    /** The server of the hot words and prompts: the configured theme server, else the search host. */
    public static String getServer() {
        String server = ConfigManager.getInstance().getThemeServer();
        // A null or empty configured server falls back to the fixed search host.
        return TextUtils.isEmpty(server) ? "http://api.themes.example/client/" : server;
    }

    /** url with params as its query. */
    public static String buildRequestUrl(Context context, String url, Map<String, Object> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            // Values are encoded; a null value is sent as the text "null". The order follows the
            // map's iteration.
            builder.appendQueryParameter(param.getKey(), String.valueOf(param.getValue()));
        }
        return builder.build().toString();
    }
}
