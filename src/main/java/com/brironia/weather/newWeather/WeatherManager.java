/*
 * Coordinates weather loading. refresh starts three HTTP requests, for current conditions, the
 * daily forecast and the hourly forecast, and the current and forecast callbacks store their raw
 * JSON in LauncherPreferences. buildCurrentWeather reads the stored JSON back, parses it and
 * publishes the combined result in the static currentWeather field. The static primaryLoaded and
 * secondaryLoaded flags are shared with the two callbacks, which broadcast success only once both
 * are true. The remaining methods start location and city lookups that hand off to their own
 * callbacks.
 */
package com.brironia.weather.newWeather;

import android.content.Context;
import android.text.TextUtils;

import com.brironia.LauncherPreferences;
import com.brironia.net.http.task.HttpRequestTask;
import com.brironia.net.foundation.callback.NetCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class WeatherManager {
    /**
     * Set to true by the current and forecast callbacks and reset to false at the start of each
     * refresh; both must be true before success is broadcast.
     */
    static boolean primaryLoaded = false;
    static boolean secondaryLoaded = false;
    /**
     * Last result of buildCurrentWeather; null until a build succeeds.
     */
    public static CurrentWeather currentWeather = null;
    /**
     * One shared callback instance per request kind, reused by every refresh.
     */
    private static NetCallback primaryCallback = new PrimaryWeatherCallback();
    private static NetCallback secondaryCallback = new SecondaryWeatherCallback();
    private static NetCallback hourlyCallback = new HourlyWeatherCallback();

    public static void refresh(final Context context) {
        refresh(context, null);
    }

    /**
     * Stops silently when preferences are unavailable, when the city name or location is empty, or
     * when the location does not split into exactly two comma-separated parts. For example,
     * "12.3,45.6" gives coords[0] "12.3" and coords[1] "45.6" for all three URLs.
     */
    public static void refresh(final Context context, NetCallback callback) {
        LauncherPreferences lp = LauncherPreferences.getInstance();
        if (lp == null) {
            return;
        }
        String cityName = lp.getCityName();
        String cityLocation = lp.getCityLocation();
        if (TextUtils.isEmpty(cityName) || TextUtils.isEmpty(cityLocation)) {
            return;
        }
        String[] coords = cityLocation.split(",");
        if (coords.length != 2) {
            return;
        }
        // Request the current observation and the forecast
        primaryLoaded = false;
        // primaryLoaded is cleared just before this request, so a true left over from an earlier
        // refresh cannot pair with the new forecast reply.
        HttpRequestTask currentTask = new HttpRequestTask(context, primaryCallback);
        String currentUrl = WeatherUrls.currentUrl(coords[0], coords[1]);
        // Only Errors thrown while starting a task are caught and printed, so one failed start
        // does not prevent the later requests.
        try {
            currentTask.execute(currentUrl);
        } catch (Error e) {
            e.printStackTrace();
        }

        // A caller-supplied callback replaces SecondaryWeatherCallback for this refresh's forecast
        // request.
        NetCallback resultCallback = secondaryCallback;
        if (callback != null) {
            resultCallback = callback;
        }
        secondaryLoaded = false;
        HttpRequestTask forecastTask = new HttpRequestTask(context, resultCallback);
        String forecastUrl = WeatherUrls.forecastUrl(coords[0], coords[1]);
        try {
            forecastTask.execute(forecastUrl);
        } catch (Error e) {
            e.printStackTrace();
        }
        // The hourly request always uses the shared hourly callback, even when a caller callback
        // is given.
        try {
            new HttpRequestTask(context, hourlyCallback).execute(WeatherUrls.hourlyUrl(coords[0], coords[1]));
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    public static void saveWeather(String json) {
        LauncherPreferences.getInstance().setWeatherJson(json);
    }

    /**
     * Works only from stored JSON, so it can run after either response arrives. It returns null
     * and leaves currentWeather unchanged when either string is empty or its parse yields null.
     */
    public static CurrentWeather buildCurrentWeather() {
        String currentJson = LauncherPreferences.getInstance().getCurrentWeatherJson();
        String forecastsJson = LauncherPreferences.getInstance().getWeatherJson();
        if (TextUtils.isEmpty(currentJson) || TextUtils.isEmpty(forecastsJson)) {
            return null;
        }
        CurrentObservation obs = CurrentObservation.parse(currentJson);
        List<Forecast> days = Forecast.parseList(forecastsJson);
        if (obs == null || days == null) {
            return null;
        }
        CurrentWeather current = new CurrentWeather();
        current.locationId = LauncherPreferences.getInstance().getCityName();
        current.temperature = String.valueOf(obs.temperature);
        current.temperatureDisplay = WeatherFormatter.toFahrenheit(current.temperature);
        current.iconCode = obs.iconCode;
        current.humidity = String.valueOf(obs.windSpeed);
        current.windSpeed = String.valueOf(obs.windSpeed);
        current.relativeHumidity = obs.humidity + "%";
        current.sunrise = obs.sunrise;
        current.sunset = obs.sunset;
        // Locale.US keeps the digits ASCII, and zero-padded "HH:mm" strings sort in clock order.
        // With sunrise "06:10" and sunset "19:45", "05:30" and "20:00" count as night and "12:00"
        // does not. An empty sunrise or sunset always gives day.
        String now = new SimpleDateFormat("HH:mm", Locale.US).format(new Date());
        current.isNight = !TextUtils.isEmpty(obs.sunrise) && !TextUtils.isEmpty(obs.sunset)
                && (now.compareTo(obs.sunrise) < 0 || now.compareTo(obs.sunset) >= 0);
        // Hourly rows come from the stored hourly JSON, which the empty checks above do not cover.
        current.hourlyForecasts.addAll(HourlyForecast.parseList(LauncherPreferences.getInstance().getHourlyWeatherJson()));
        List<DayForecast> list = new ArrayList<DayForecast>();
        for (Forecast forecast : days) {
            DayForecast item = new DayForecast();
            // The day icon is preferred, and a night-only forecast uses its night icon. With
            // neither part present, iconCode keeps -1.
            if (forecast.day != null) {
                item.iconCode = forecast.day.iconCode;
            } else if (forecast.night != null) {
                item.iconCode = forecast.night.iconCode;
            }
            if (forecast.night != null) {
                item.nightIconCode = forecast.night.iconCode;
            }
            // The -100 from Forecast.parseList means no temperature, so both the raw and display
            // strings become "--".
            if (forecast.maxTemp == -100) {
                item.highTemp = "--";
                item.highTempDisplay = "--";
            } else {
                item.highTemp = String.valueOf(forecast.maxTemp);
                item.highTempDisplay = WeatherFormatter.toFahrenheit(item.highTemp);
            }
            if (forecast.minTemp == -100) {
                item.lowTemp = "--";
                item.lowTempDisplay = "--";
            } else {
                item.lowTemp = String.valueOf(forecast.minTemp);
                item.lowTempDisplay = WeatherFormatter.toFahrenheit(item.lowTemp);
            }
            Calendar c = Calendar.getInstance();
            // fcst_valid is taken as epoch seconds and scaled by 1000 to the milliseconds Calendar
            // expects.
            c.setTimeInMillis(forecast.validTime * 1000L);
            // DAY_OF_WEEK (1 is Sunday), MONTH (0-based) and DAY_OF_MONTH, in the default time
            // zone.
            item.dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
            item.month = c.get(Calendar.MONTH);
            item.dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
            list.add(item);
        }
        // currentWeather is assigned only after every day has been filled in.
        current.days.clear();
        current.days.addAll(list);
        WeatherManager.currentWeather = current;
        return current;
    }

    /**
     * Looks up the location by IP when no city location is stored yet.
     */
    public static void requestIpLocation(Context context) {
        // LocationCallback handles the reply. Any Throwable thrown while starting the request is
        // swallowed silently.
        if (!TextUtils.isEmpty(LauncherPreferences.getInstance().getCityLocation())) {
            return;
        }
        try {
            LocationCallback callback = new LocationCallback(context);
            new HttpRequestTask(context, callback).execute("http://ip-api.com/json");
        } catch (Throwable th) {
        }
    }

    /**
     * Requests the point URL for the given coordinates.
     */
    public static void requestWeatherByCoords(Context context, String lat, String lng) {
        // CityNameCallback handles the reply. Any Throwable, including one from building the URL,
        // is swallowed with no feedback.
        try {
            String pointUrl = WeatherUrls.pointUrl(lat, lng);
            CityNameCallback callback = new CityNameCallback(context);
            new HttpRequestTask(context, callback).execute(pointUrl);
        } catch (Throwable th) {
        }
    }

    /**
     * Searches for the given city name.
     */
    public static void requestWeatherByCity(Context context, String cityName) {
        // CityListCallback handles the reply. As above, any Throwable is swallowed.
        try {
            String searchUrl = WeatherUrls.searchUrl(cityName);
            CityListCallback callback = new CityListCallback(context);
            new HttpRequestTask(context, callback).execute(searchUrl);
        } catch (Throwable th) {
        }
    }
}
