/*
 * Shows the current weather and a forecast list over the wallpaper drawable from WallpaperBlur,
 * and lets the user switch between Celsius and Fahrenheit. onCreate binds the views, fills
 * weatherData with placeholder values so the screen renders before any data arrives, registers a
 * WeatherReceiver and calls loadWeather. loadWeather uses the weather JSON cached in
 * LauncherPreferences when both parts are present; otherwise it starts a network refresh through
 * weatherListener. updateWeatherViews draws whatever weatherData holds in the current unit. The
 * receiver registered in onCreate is unregistered in onDestroy.
 */
package com.brironia.weather.newWeather;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.launcher3.BaseActivity;
import com.zenlanor.elegant.util.DisplayUtils;
import com.zenlanor.elegant.util.LayoutUtils;
import com.ioslauncher.newest.R;
import com.brironia.LauncherPreferences;
import com.brironia.LauncherUtils;
import com.brironia.theme.WallpaperBlur;
import com.brironia.net.foundation.callback.NetCallback;
import com.brironia.weather.CityListActivity;

import java.util.Calendar;
import java.util.List;

public class NewWeatherDetail extends BaseActivity implements View.OnClickListener {

    private LinearLayout headerLayout;
    /**
     * Package-private views and fields are read and written from outside the instance, for example
     * by the static updateWeatherViews, which takes the activity as an argument.
     */
    TextView cityNameView;
    private TextView celsiusView;
    private TextView fahrenheitView;
    private ImageView statusIcon;
    private TextView statusText;
    TextView temperature;
    ListView forecastList;
    private TextView dateText;
    ImageView conditionIcon;
    TextView conditionText;
    TextView forecastText;

    ForecastAdapter forecastAdapter;
    private WeatherReceiver weatherReceiver;

    /**
     * Current display unit. onCreate loads it from the saved temperature type, and onClick flips
     * it and saves it back.
     */
    TemperatureUnit unit;

    /**
     * This is what updateWeatherViews draws: placeholders from onCreate until loadWeather replaces
     * it with parsed data.
     */
    CurrentWeather weatherData;

    SwipeRefreshLayout refreshLayout;

    /**
     * Passed to WeatherManager.refresh when no cached weather exists.
     */
    private NetCallback weatherListener = new WeatherResultCallback(this);

    Handler handler = new WeatherHandler(this);

    // Shows the loaded weather and stretches the list so that all rows fit.
    static void updateWeatherViews(NewWeatherDetail detail) {
        // locationId holds the text shown as the city name. onCreate puts a string resource there
        // before any data loads.
        detail.cityNameView.setText(detail.weatherData.locationId);
        // Celsius uses temperature and any other unit uses temperatureDisplay. Today's range below
        // follows the same split.
        if (detail.unit == TemperatureUnit.C) {
            detail.temperature.setText(WeatherFormatter.withDegree(detail.weatherData.temperature));
        } else {
            detail.temperature.setText(WeatherFormatter.withDegree(detail.weatherData.temperatureDisplay));
        }
        WeatherFormatter.setConditionIcon(detail.conditionIcon, detail.weatherData.iconCode);
        WeatherFormatter.setConditionText(detail.conditionText, detail.weatherData.iconCode);
        List<DayForecast> days = detail.weatherData.days;
        // Today's range comes from the first day, and the view is left unchanged when the list is
        // null or empty.
        if (days != null && days.size() > 0) {
            DayForecast today = days.get(0);
            if (detail.unit == TemperatureUnit.C) {
                detail.forecastText.setText(WeatherFormatter.formatTemperatureRange(today.lowTemp, today.highTemp));
            } else {
                detail.forecastText.setText(WeatherFormatter.formatTemperatureRange(today.lowTempDisplay, today.highTempDisplay));
            }
        }
        detail.forecastAdapter.notifyDataSetChanged();
        ListView listView = detail.forecastList;
        ListAdapter adapter = listView.getAdapter();
        if (adapter != null) {
            int totalHeight = 0;
            // Each row is built and measured with an unspecified width and height (a spec of 0),
            // and the heights are summed.
            for (int i = 0; i < adapter.getCount(); i++) {
                View item = adapter.getView(i, null, listView);
                item.measure(0, 0);
                totalHeight += item.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Dividers sit only between rows, so 7 rows of 60 px with 2 px dividers give 2 × 6 +
            // 420 = 432 px.
            params.height = listView.getDividerHeight() * (adapter.getCount() - 1) + totalHeight;
            listView.setLayoutParams(params);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherUtils.setSystemBarsStyle(this, true, true);
        setContentView(R.layout.b4);

        // Apply the wallpaper as background
        findViewById(R.id.bz).setBackgroundDrawable(
                            WallpaperBlur.getWallpaperDrawableWithFallback(this));

        headerLayout = (LinearLayout) findViewById(R.id.h2);
        cityNameView = (TextView) findViewById(R.id.h8);
        forecastList = (ListView) findViewById(R.id.hh);
        temperature = (TextView) findViewById(R.id.ha);
        // The font is loaded from assets each time the activity is created.
        temperature.setTypeface(Typeface.createFromAsset(getAssets(), "DINPro-Regular.otf"));
        statusText = (TextView) findViewById(R.id.h_);
        statusIcon = (ImageView) findViewById(R.id.h9);
        celsiusView = (TextView) findViewById(R.id.h3);
        fahrenheitView = (TextView) findViewById(R.id.h5);
        dateText = (TextView) findViewById((R.id.hb));
        conditionIcon = (ImageView) findViewById(R.id.he);
        conditionText = (TextView) findViewById(R.id.hg);
        forecastText = (TextView) findViewById(R.id.hf);

        headerLayout.setOnClickListener(this);
        cityNameView.setOnClickListener(this);
        findViewById(R.id.hc).setOnClickListener(this);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.h6);
        refreshLayout.setColorSchemeColors(Color.parseColor("#FF4081"),
                                            Color.parseColor("#303F9F"));
        refreshLayout.setOnRefreshListener(new WeatherRefreshListener(this));

        // Leave room for the status bar.
        final LinearLayout settingsLayout = (LinearLayout) findViewById(R.id.h7);
        int statusBarHeight = DisplayUtils.getStatusBarHeight(this);
        // A height of 0 or less keeps the layout's own top padding.
        if (statusBarHeight > 0) {
            settingsLayout.setPadding(settingsLayout.getPaddingLeft(),
                    statusBarHeight, settingsLayout.getPaddingRight(), settingsLayout.getPaddingBottom());
        }
        // With a navigation bar, the header drops its side padding and adds the bar's height to
        // its bottom padding.
        if (LayoutUtils.hasNavigationBar(this)) {
            headerLayout.setPadding(0, headerLayout.getPaddingTop(),
                    0, headerLayout.getPaddingBottom() + LayoutUtils.getNavigationBarHeight(this));
        }

        // Registered here and unregistered in onDestroy, so each creation registers a fresh
        // receiver.
        weatherReceiver = new WeatherReceiver(this);
        weatherReceiver.register();

        LauncherPreferences settings = LauncherPreferences.getInstance();
        weatherData = new CurrentWeather();
        forecastAdapter = new ForecastAdapter(this);
        weatherData.locationId = getString(R.string.ii);
        // Icon code -1 is out of range for WeatherFormatter, which then shows its default icon and
        // text.
        weatherData.iconCode = -1;
        statusText.setText(getString(R.string.ik));
        cityNameView.setText(weatherData.locationId);
        temperature.setText(WeatherFormatter.withDegree("0"));
        // Seven blank days give the forecast list seven rows at once. The value -1 marks unknown
        // dates and codes, and temperatures start at "0".
        for (int i = 0; i < 7; i ++) {
            DayForecast day = new DayForecast();
            day.iconCode = -1;
            day.month = -1;
            day.dayOfMonth = -1;
            day.dayOfWeek = -1;
            day.highTemp = "0";
            day.lowTemp = "0";
            weatherData.days.add(day);
        }
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added here and to each case constant; January is 0
        // + 1 = 1.
        int month = cal.get(Calendar.MONTH) + 1;
        int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        Resources res = getResources();
        String dayOfWeekString;
        String monthString;
        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                dayOfWeekString = res.getString(R.string.o7);
                break;
            case Calendar.MONDAY:
                dayOfWeekString = res.getString(R.string.o5);
                break;
            case Calendar.TUESDAY:
                dayOfWeekString = res.getString(R.string.o9);
                break;
            case Calendar.WEDNESDAY:
                dayOfWeekString = res.getString(R.string.o_);
                break;
            case Calendar.THURSDAY:
                dayOfWeekString = res.getString(R.string.o8);
                break;
            case Calendar.FRIDAY:
                dayOfWeekString = res.getString(R.string.o4);
                break;
            case Calendar.SATURDAY:
                dayOfWeekString = res.getString(R.string.o6);
                break;
            default:
                // Day of week is always 1 to 7, so this default only repeats the Sunday string.
                dayOfWeekString = res.getString(R.string.o7);
                break;
        }
        switch (month) {
            case Calendar.JANUARY + 1:
                monthString = res.getString(R.string.nu);
                break;
            case Calendar.FEBRUARY + 1:
                monthString = res.getString(R.string.o0);
                break;
            case Calendar.MARCH + 1:
                monthString = res.getString(R.string.ny);
                break;
            case Calendar.APRIL + 1:
                monthString = res.getString(R.string.ns);
                break;
            case Calendar.MAY + 1:
                monthString = res.getString(R.string.nr);
                break;
            case Calendar.JUNE + 1:
                monthString = res.getString(R.string.nw);
                break;
            case Calendar.JULY + 1:
                monthString = res.getString(R.string.nv);
                break;
            case Calendar.AUGUST + 1:
                monthString = res.getString(R.string.np);
                break;
            case Calendar.SEPTEMBER + 1:
                monthString = res.getString(R.string.nt);
                break;
            case Calendar.OCTOBER + 1:
                monthString = res.getString(R.string.nx);
                break;
            case Calendar.NOVEMBER + 1:
                monthString = res.getString(R.string.nq);
                break;
            // December, the twelfth month, reaches the default branch, as would any unexpected
            // value.
            default:
                monthString = res.getString(R.string.nz);
                break;
        }
        // The format string takes the weekday name, the month name and the day number, in that
        // order.
        dateText.setText(res.getString(R.string.nn, dayOfWeekString, monthString,
                                                    String.valueOf(dayOfMonth)));

        forecastList.setAdapter(forecastAdapter);
        forecastList.setOnItemClickListener(new TenDayItemClickListener(this));

        // The saved value is used as an index into TemperatureUnit.values(), so it must be a valid
        // ordinal or this throws.
        unit = TemperatureUnit.values()[settings.getTemperatureType()];
        if (unit == TemperatureUnit.C) {
            // The selected unit's label gets the bg color and the other label gets white; onClick
            // swaps them the same way.
            celsiusView.setTextColor(getResources().getColor(R.color.bg));
            fahrenheitView.setTextColor(getResources().getColor(android.R.color.white));
        } else {
            celsiusView.setTextColor(getResources().getColor(android.R.color.white));
            fahrenheitView.setTextColor(getResources().getColor(R.color.bg));
        }

        loadWeather();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered through the activity stored in its detail field.
        if (weatherReceiver != null) {
            weatherReceiver.detail.unregisterReceiver(weatherReceiver);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the header toggles the unit and saves its value. It then broadcasts the
            // change with no target package and reloads, so the views redraw in the new unit.
            case R.id.h2:
                LauncherPreferences settings = LauncherPreferences.getInstance();
                if (unit == TemperatureUnit.C) {
                    celsiusView.setTextColor(getResources().getColor(android.R.color.white));
                    fahrenheitView.setTextColor(getResources().getColor(R.color.bg));
                    unit = TemperatureUnit.F;
                } else {
                    celsiusView.setTextColor(getResources().getColor(R.color.bg));
                    fahrenheitView.setTextColor(getResources().getColor(android.R.color.white));
                    unit = TemperatureUnit.C;
                }
                settings.setTemperatureType(unit.value);

                Intent intent = new Intent();
                intent.setAction("action_changed_temperature_type");
                sendBroadcast(intent);
                loadWeather();
                break;
            case R.id.h8:
                // Tapping the city name opens the city list.
                startActivity(new Intent(this, CityListActivity.class));
                break;
            case R.id.hc:
                openWeatherPage("today");
                break;
        }
    }

    /**
     * Builds the weather page URL from the page name and the saved "lat,lon" location as the page
     * and id query values, then opens it with ACTION_VIEW through startActivitySafely.
     */
    final void openWeatherPage(String page) {
        String url = "https://weather.com/redir?page=" + page + "&id=" +
                LauncherPreferences.getInstance().getCityLocation();
        LauncherUtils.startActivitySafely(this,
                new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    final void loadWeather() {
        LauncherPreferences settings = LauncherPreferences.getInstance();
        String weatherJson = settings.getCurrentWeatherJson();
        String forecastJson = settings.getWeatherJson();
        // Both cached strings must be non-empty to skip the network; if either is missing, a full
        // refresh runs.
        if (TextUtils.isEmpty(weatherJson) || TextUtils.isEmpty(forecastJson)) {
            WeatherManager.refresh(this, weatherListener);
        } else {
            CurrentWeather data = WeatherManager.buildCurrentWeather();
            // A null build leaves weatherData and the views as they were and starts no request.
            if (data != null) {
                weatherData = data;
                // Message 1 goes to the handler only after weatherData has been replaced.
                handler.sendEmptyMessage(1);
            }
        }
    }
}
