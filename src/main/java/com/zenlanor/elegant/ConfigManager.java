package com.zenlanor.elegant;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.text.format.DateUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds server settings loaded from a JSON config. The last fetched text is cached in
 * SharedPreferences and reused at startup before a fresh fetch finishes.
 */
public class ConfigManager {

    /**
     * Three hours, i.e. 10,800,000 ms between refreshes.
     */
    private static final long UPDATE_PERIOD = DateUtils.HOUR_IN_MILLIS * 3;
    private static final String SP = "configs_sp";
    static final String KEY_CONFIG = "config";
    private static final String KEY_UPDATE_TIME = "updated_time";
    private static final String DEFAULT_COLOR_NO_SPLIT = "1868,3070767,3075590,108976";
    static final String CONFIG_URL = "https://configs.example/config/%s/config.json";

    public static final String KEY_WALLPAPER_SERVER = "wallpaper_server";
    public static final String KEY_THEME_SERVER = "theme_server";
    public static final String KEY_WEATHER_KEY = "weather_key";
    public static final String KEY_WEATHER_SERVER = "weather_server";
    public static final String KEY_IGNORED_THEMELIST = "ignored_theme_list";
    public static final String KEY_IGNORED_WALLPAPERLIST = "ignored_wallpaper_list";
    public static final String KEY_CONFIG_URL = "config_url";

    static final String LOG_TAG = ConfigManager.class.getSimpleName();
    Context context;
    SharedPreferences preferences;
    // Replaced whole by parseConfig, never changed in place, so readers on other threads see
    // either the old values or the new ones.
    private volatile Map<String, String> mConfigValues = new HashMap<String, String>();

    ConfigManager() {
    }


    /**
     * Lazily created through the holder class, so construction happens on first call and is
     * thread-safe by class init rules.
     */
    public static ConfigManager getInstance() {
        return InstanceHolder.INSTANCE;
    }


    /**
     * Must run before refreshIfStale, because preferences is null until then. The cached config is
     * parsed first so getters have values even if the network fetch fails.
     */
    public final void init(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences(SP, Context.MODE_PRIVATE);
        String config = preferences.getString(KEY_CONFIG, "");
        if (!TextUtils.isEmpty(config)) {
            parseConfig(config);
        }
        fetchConfig();

    }


    private void fetchConfig() {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new ConfigFetchTask(this));
    }


    /**
     * A missing timestamp reads as 0, so the first call always fetches.
     */
    public final void refreshIfStale() {
        long updatedTime = preferences.getLong(KEY_UPDATE_TIME, 0);
        if (System.currentTimeMillis() - updatedTime > UPDATE_PERIOD) {
            fetchConfig();
        }
    }


    /**
     * Replaces all values only when a "data" object is present, and then returns true; malformed
     * JSON or a missing "data" keeps the old values. The timestamp is set at parse time, so parsing
     * cached text at startup also counts as fresh.
     */
    boolean parseConfig(String config) {
        try {
            JSONObject jsonObject = new JSONObject(config);
            JSONObject dataObject = jsonObject.optJSONObject("data");
            if (dataObject != null) {
                Map<String, String> values = new HashMap<String, String>();
                Iterator iterator = dataObject.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    String value = dataObject.getString(key);
                    values.put(key, value);
                }
                mConfigValues = values;
                preferences.edit().putLong(KEY_UPDATE_TIME, System.currentTimeMillis()).apply();
                return true;
            }
        } catch (Throwable throwable) {
        }
        return false;
    }


    /**
     * Where the config is fetched from: the cached config's "config_url" when it names one, else
     * CONFIG_URL. The package name fills its %s.
     */
    final String getConfigUrl() {
        String configUrl = mConfigValues.get(KEY_CONFIG_URL);
        return TextUtils.isEmpty(configUrl) ? CONFIG_URL : configUrl;
    }


    public final String getThemeServer() {
        return mConfigValues.get(KEY_THEME_SERVER);
    }


    public final String getWallpaperServer() {
        return mConfigValues.get(KEY_WALLPAPER_SERVER);
    }

    public final String getWeatherKey() {
        return mConfigValues.get(KEY_WEATHER_KEY);
    }

    public final String getWeatherServer() {
        return mConfigValues.get(KEY_WEATHER_SERVER);
    }


    /**
     * Falls back to the built-in list when the key is absent or empty. split never returns an
     * empty array for a non-empty input, so in practice a list is returned.
     */
    public final List<String> getIgnoredThemeList() {
        String ignoredThemeList = mConfigValues.get(KEY_IGNORED_THEMELIST);
        if (TextUtils.isEmpty(ignoredThemeList)) {
            ignoredThemeList = DEFAULT_COLOR_NO_SPLIT;
        }
        String[] strings = ignoredThemeList.split(",");
        return strings.length > 0 ? Arrays.asList(strings) : null;
    }

    /** The wallpaper ids the config leaves out of the lists; null when it names none. */
    public final List<String> getIgnoredWallpaperList() {
        String ignoredWallpaperList = mConfigValues.get(KEY_IGNORED_WALLPAPERLIST);
        return TextUtils.isEmpty(ignoredWallpaperList) ? null : Arrays.asList(ignoredWallpaperList.split(","));
    }
}
