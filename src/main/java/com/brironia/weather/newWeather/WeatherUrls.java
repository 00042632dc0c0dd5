/*
 * Builds the request URLs for the weather API: forecast, current observation, hourly forecast,
 * location search and point lookup. Each URL joins the host from config, a path and shared query
 * values. These are a language code chosen from the device locale and checked against LANGUAGES,
 * metric units for the geocode endpoints, and the API key from config or a fixed default. All
 * methods are static and read config and locale on every call, so a change there shows up in the
 * next URL built.
 */
package com.brironia.weather.newWeather;

import android.net.Uri;
import android.text.TextUtils;

import com.zenlanor.elegant.ConfigManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class WeatherUrls {

    /**
     * Read on every call; an empty configured key is replaced by the literal in the code.
     */
    private static String apiKey() {
        String key = ConfigManager.getInstance().getWeatherKey();
        return TextUtils.isEmpty(key) ? "YOUR_API_KEY" : key;
    }

    /**
     * The weather server: the config's "weather_server" (a stand-in server), else the API's host.
     */
    private static String host() {
        String server = ConfigManager.getInstance().getWeatherServer();
        // Paths are appended with no leading slash, so a configured server must end in "/" for the
        // URLs to join correctly.
        return TextUtils.isEmpty(server) ? "https://api.weather.com/" : server;
    }

    private static  String language() {
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        String locale = "";
        // Builds "language-COUNTRY", so de and DE give "de-DE". A missing language or country
        // leaves the code empty.
        if (!TextUtils.isEmpty(language) && !TextUtils.isEmpty(country)) {
            locale = language.toLowerCase() + "-" + country.toUpperCase();
        }
        // The check lowercases first, so "de-DE" matches "de-de" and is returned as it is, while
        // "" or any unlisted code becomes "en-US".
        if (!LANGUAGES.contains(locale.toLowerCase())) {
            locale = "en-US";
        }
        return locale;
    }

    private static String commonParams() {
        StringBuilder sb = new StringBuilder();
        sb.append("language=").append(language()).append("&");
        // Requests metric units for every geocode URL.
        sb.append("units=m");
        sb.append("&apiKey=").append(apiKey());
        return sb.toString();
    }

    public static String forecastUrl(String latitude, String longitude) {
        StringBuilder sb = new StringBuilder();
        // Latitude and longitude go in unencoded as path segments, so 40.7 and -74.0 give
        // v1/geocode/40.7/-74.0/forecast/daily/7day.json?language=en-US&units=m&apiKey= followed
        // by the key.
        sb.append(host()).append("v1/geocode/").append(latitude);
        sb.append("/").append(longitude);
        sb.append("/forecast/daily/7day.json?");
        sb.append(commonParams());
        return sb.toString();
    }

    /**
     * Same geocode path as forecastUrl, but ending in the current observations resource.
     */
    public static String currentUrl(String latitude, String longitude) {
        StringBuilder sb = new StringBuilder();
        sb.append(host()).append("v1/geocode/").append(latitude);
        sb.append("/").append(longitude);
        sb.append("/observations/current.json?");
        sb.append(commonParams());
        return sb.toString();
    }

    /**
     * The daily forecast's URL with the path of the next 24 hours.
     */
    public static String hourlyUrl(String latitude, String longitude) {
        // The replace works only while forecastUrl keeps this exact path text; otherwise it
        // returns the daily URL unchanged.
        return forecastUrl(latitude, longitude).replace("/forecast/daily/7day.json?", "/forecast/hourly/24hour.json?");
    }

    public static String searchUrl(String keyword) {
        StringBuilder sb = new StringBuilder();
        // The keyword is URL-encoded, so a name such as "New York" stays one query value.
        sb.append(host()).append("v3/location/search?query=").append(Uri.encode(keyword));
        // The search query carries its own language, location type and format values instead of
        // commonParams, so no units value is sent.
        sb.append("&language=").append(language());
        sb.append("&locationType=city&format=json");
        sb.append("&apiKey=").append(apiKey());
        return sb.toString();
    }

    public static String pointUrl(String latitude, String longitude) {
        StringBuilder sb = new StringBuilder();
        // The point lookup takes both coordinates as one geocode value, for example
        // geocode=40.7,-74.0.
        sb.append(host()).append("v3/location/point?geocode=").append(latitude);
        sb.append(",");
        sb.append(longitude);
        sb.append("&language=").append(language());
        sb.append("&format=json&apiKey=").append(apiKey());
        return sb.toString();
    }

    // Locale codes that language() passes on; any other falls back to en-US.
    private static final List<String> LANGUAGES = new ArrayList<>();

    static {
        // Filled during class initialization, before any static method runs, so language() always
        // sees the whole list. The entries are lowercase because the lookup lowercases first.
        LANGUAGES.add("ar-ae");
        LANGUAGES.add("bn-bd");
        LANGUAGES.add("bn-in");
        LANGUAGES.add("ca-es");
        LANGUAGES.add("cs-cz");
        LANGUAGES.add("da-dk");
        LANGUAGES.add("de-de");
        LANGUAGES.add("de-ch");
        LANGUAGES.add("el-gr");
        LANGUAGES.add("en-gb");
        LANGUAGES.add("en-au");
        LANGUAGES.add("en-in");
        LANGUAGES.add("en-us");
        LANGUAGES.add("es-ar");
        LANGUAGES.add("es-es");
        LANGUAGES.add("es-us");
        LANGUAGES.add("es-la");
        LANGUAGES.add("es-mx");
        LANGUAGES.add("es-un");
        LANGUAGES.add("es-es");
        LANGUAGES.add("fa-ir");
        LANGUAGES.add("fi-fi");
        LANGUAGES.add("fr-ca");
        LANGUAGES.add("fr-fr");
        LANGUAGES.add("fr-ch");
        LANGUAGES.add("he-il");
        LANGUAGES.add("hi-in");
        LANGUAGES.add("hr-hr");
        LANGUAGES.add("hu-hu");
        LANGUAGES.add("in-id");
        LANGUAGES.add("it-it");
        LANGUAGES.add("it-ch");
        LANGUAGES.add("iw-il");
        LANGUAGES.add("he-il");
        LANGUAGES.add("ja-jp");
        LANGUAGES.add("kk-kz");
        LANGUAGES.add("ko-kr");
        LANGUAGES.add("ms-my");
        LANGUAGES.add("nl-nl");
        LANGUAGES.add("no-no");
        LANGUAGES.add("nn-no");
        LANGUAGES.add("nn");
        LANGUAGES.add("pl-pl");
        LANGUAGES.add("pt-br");
        LANGUAGES.add("pt-pt");
        LANGUAGES.add("ro-ro");
        LANGUAGES.add("ru-ru");
        LANGUAGES.add("sk-sk");
        LANGUAGES.add("sv-se");
        LANGUAGES.add("th-th");
        LANGUAGES.add("tl-ph");
        LANGUAGES.add("tr-tr");
        LANGUAGES.add("uk-ua");
        LANGUAGES.add("ur-pk");
        LANGUAGES.add("vi-vn");
        LANGUAGES.add("zh-cn");
        LANGUAGES.add("zh-hk");
        LANGUAGES.add("zh-tw");

        LANGUAGES.add("ar");
        LANGUAGES.add("bn");
        LANGUAGES.add("ca");
        LANGUAGES.add("cs");
        LANGUAGES.add("da");
        LANGUAGES.add("de");
        LANGUAGES.add("el");
        LANGUAGES.add("en");
        LANGUAGES.add("es");
        LANGUAGES.add("fa");
        LANGUAGES.add("fi");
        LANGUAGES.add("fr");
        LANGUAGES.add("he");
        LANGUAGES.add("hi");
        LANGUAGES.add("hr");
        LANGUAGES.add("hu");
        LANGUAGES.add("in");
        LANGUAGES.add("it");
        LANGUAGES.add("iw");
        LANGUAGES.add("ja");
        LANGUAGES.add("kk");
        LANGUAGES.add("ko");
        LANGUAGES.add("ms");
        LANGUAGES.add("nl");
        LANGUAGES.add("no");
        LANGUAGES.add("pl");
        LANGUAGES.add("pt");
        LANGUAGES.add("ro");
        LANGUAGES.add("ru");
        LANGUAGES.add("sk");
        LANGUAGES.add("sv");
        LANGUAGES.add("th");
        LANGUAGES.add("tl");
        LANGUAGES.add("tr");
        LANGUAGES.add("uk");
        LANGUAGES.add("ur");
        LANGUAGES.add("vi");
        LANGUAGES.add("zh");
    }
}
