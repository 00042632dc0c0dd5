/*
 * Runs the weather screen. onCreate binds the views and fills weatherData with placeholder values
 * (7 days, 24 hours, zero temperatures). It reads the saved unit and then calls loadWeather.
 * loadWeather either shows the weather WeatherManager already has, through updateViews, or asks
 * WeatherManager.refresh for it. Tapping the location text opens WeatherCityActivity. Tapping the
 * unit toggle flips TemperatureUnit, saves it, broadcasts the change and reloads.
 * WeatherResultReceiver is registered in onCreate and unregistered in onDestroy.
 */
package com.brironia.weather;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.launcher3.BaseActivity;
import com.ioslauncher.newest.R;
import com.brironia.LauncherPreferences;
import com.brironia.LauncherUtils;
import com.brironia.weather.newWeather.CurrentWeather;
import com.brironia.weather.newWeather.DayForecast;
import com.brironia.weather.newWeather.HourlyForecast;
import com.brironia.weather.newWeather.TemperatureUnit;
import com.brironia.weather.newWeather.WeatherFormatter;
import com.brironia.weather.newWeather.WeatherManager;
import com.brironia.weather.newWeather.WeatherRefreshListener;
import com.zenlanor.elegant.util.DisplayUtils;
import com.zenlanor.elegant.util.LayoutUtils;

import java.util.Calendar;
import java.util.List;

// Main weather screen: shows current conditions, hourly and 7-day forecasts.

public class WeatherActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Active temperature unit; updateViews uses it to pick the plain fields for C and the Display
     * fields for any other unit.
     */
    TemperatureUnit unit;
    /**
     * Starts as a placeholder and is replaced by the weather WeatherManager caches in loadWeather
     * once the cache is filled.
     */
    CurrentWeather weatherData;
    private HourlyForecastAdapter hourlyAdapter;
    private DailyForecastAdapter dailyAdapter;
    private ListView hourlyList;
    private RecyclerView dailyList;
    private TextView locationText;
    private TextView conditionText;
    private TextView celsiusLabel;
    private TextView unitLabel;
    private TextView forecastDayText;
    private TextView forecastHighText;
    private TextView forecastLowText;
    private LinearLayout sunriseRow;
    private LinearLayout sunsetRow;
    private LinearLayout windRow;
    private LinearLayout humidityRow;
    private LinearLayout forecastTodayRow;
    SwipeRefreshLayout swipeRefresh;
    private LinearLayout unitToggle;
    private RelativeLayout rootLayout;
    private TextView temperatureText;
    private TextView ultraLightText;
    /**
     * Unregistered in onDestroy through its own context field.
     */
    private WeatherResultReceiver weatherReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherUtils.setSystemBarsStyle(this, true, true);
        setContentView(R.layout.cj);

        // Bind views
        unitToggle = (LinearLayout) this.findViewById(R.id.ec);
        rootLayout = (RelativeLayout) this.findViewById(R.id.gx);
        locationText = (TextView) this.findViewById(R.id.ji);
        hourlyList = (ListView) findViewById(R.id.ea);

        Typeface ultraLightFont = Typeface.createFromAsset(this.getAssets(), "SFProTextUltralight.otf");
        temperatureText = (TextView) this.findViewById(R.id.jr);
        temperatureText.setTypeface(ultraLightFont);
        ultraLightText = (TextView) findViewById(R.id.js);
        ultraLightText.setTypeface(ultraLightFont);

        conditionText = (TextView) this.findViewById(R.id.jt);
        celsiusLabel = (TextView) this.findViewById(R.id.jl);
        unitLabel = (TextView) this.findViewById(R.id.jh);

        forecastTodayRow = (LinearLayout) this.findViewById(R.id.eg);
        // onClick has no case for this row's id, so a tap on it matches nothing in the switch.
        forecastTodayRow.setOnClickListener(this);
        forecastDayText = (TextView) forecastTodayRow.findViewById(R.id.jz);
        forecastHighText = (TextView) forecastTodayRow.findViewById(R.id.jm);
        forecastLowText = (TextView) forecastTodayRow.findViewById(R.id.jp);

        unitToggle.setOnClickListener(this);
        locationText.setOnClickListener(this);
        Drawable searchIcon = getResources().getDrawable(R.drawable.ic_search);
        // 23dp converted to pixels; setBounds is needed because setCompoundDrawables draws the
        // drawable at its current bounds rather than its intrinsic size.
        int searchIconSize = DisplayUtils.dp2px(this, 23.0F);
        searchIcon.setBounds(0, 0, searchIconSize, searchIconSize);
        locationText.setCompoundDrawables(searchIcon, null, null, null);

        swipeRefresh = (SwipeRefreshLayout) this
                .findViewById(R.id.i7);
        swipeRefresh.setColorSchemeColors(
                Color.parseColor("#FF4081"),
                Color.parseColor("#303F9F"));
        swipeRefresh
                .setOnRefreshListener(new WeatherRefreshListener(this));

        sunriseRow = (LinearLayout) this.findViewById(R.id.ee);
        sunsetRow = (LinearLayout) this.findViewById(R.id.ef);
        windRow = (LinearLayout) this.findViewById(R.id.ei);
        humidityRow = (LinearLayout) this.findViewById(R.id.eh);

        // Daily forecast RecyclerView (horizontal)
        dailyList = (RecyclerView) this.findViewById(R.id.eb);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal orientation makes the daily forecast scroll sideways instead of down.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dailyList.setLayoutManager(layoutManager);

        LinearLayout navbar = (LinearLayout) this
                .findViewById(R.id.ed);
        int statusBarHeight = DisplayUtils.getStatusBarHeight(this);
        // Top padding equal to the status bar height; a zero or negative height leaves the
        // layout's own padding in place.
        if (statusBarHeight > 0) {
            navbar.setPadding(navbar.getPaddingLeft(),
                    statusBarHeight,
                    navbar.getPaddingRight(),
                    navbar.getPaddingBottom());
        }
        if (LayoutUtils.hasNavigationBar(this)) {
            // The cast requires rootLayout's parent to be a RelativeLayout, otherwise it throws
            // ClassCastException; the margin keeps content above the navigation bar.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
            params.bottomMargin = LayoutUtils.getNavigationBarHeight(this);
            rootLayout.setLayoutParams(params);

        }
        weatherReceiver = new WeatherResultReceiver(this);
        weatherReceiver.register();

        LauncherPreferences settings = LauncherPreferences.getInstance();

        // Placeholder shown until loadWeather replaces it: location from a string resource, icon
        // code -1, times "00:00", wind "0", empty humidity.
        weatherData = new CurrentWeather();
        hourlyAdapter = new HourlyForecastAdapter(this);
        dailyAdapter = new DailyForecastAdapter(this, this);

        weatherData.locationId = this.getString(R.string.ii);
        weatherData.iconCode = -1;
        weatherData.sunrise = "00:00";
        weatherData.sunset = "00:00";
        weatherData.windSpeed = "0";
        weatherData.relativeHumidity = "";
        conditionText.setText(this.getString(R.string.ik));
        locationText.setText(weatherData.locationId);

        temperatureText.setText("0");
        // Appends 7 day entries and 24 hourly entries, relying on a new CurrentWeather having
        // non-null days and hourlyForecasts lists.
        for (int i = 0; i < 7; i++) {
            DayForecast day = new DayForecast();
            day.nightIconCode = -1;
            day.iconCode = -1;
            day.precipitation = -1;
            day.dayOfWeek = -1;
            day.highTemp = "0";
            day.lowTemp = "0";
            weatherData.days.add(day);
        }
        for (int i = 0; i < 24; i++) {
            HourlyForecast hourly = new HourlyForecast();
            hourly.temperature = "0";
            hourly.period = "AM";
            hourly.windSpeed = "0";
            hourly.iconCode = "0";
            weatherData.hourlyForecasts.add(hourly);
        }

        this.hourlyList.setAdapter(hourlyAdapter);
        this.dailyList.setAdapter(dailyAdapter);

        // The stored unit is used as an index into TemperatureUnit.values(), so it must fall between 0
        // and the number of constants minus 1. Any other value throws.
        unit = TemperatureUnit.values()[settings.getTemperatureType()];
        // The highlighted label shows the active unit: color bg marks the selected one and white
        // the other.
        if (unit == TemperatureUnit.C) {
            celsiusLabel.setTextColor(getResources().getColor(R.color.bg));
            unitLabel.setTextColor(getResources().getColor(android.R.color.white));
        } else {
            celsiusLabel.setTextColor(getResources().getColor(android.R.color.white));
            unitLabel.setTextColor(getResources().getColor(R.color.bg));
        }

        // Initial fetch
        this.loadWeather();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (weatherReceiver != null) weatherReceiver.context.unregisterReceiver(weatherReceiver);
    }


    @Override
    public void onClick(View v) {
        // Only the location text (ji) and the unit toggle (ec) have cases.
        switch (v.getId()) {
            case R.id.ji:
                Intent intent = new Intent(WeatherActivity.this, WeatherCityActivity.class);
                // WeatherCityActivity reads "is_night" to pick the same day or night background as
                // this screen.
                intent.putExtra("is_night", weatherData.isNight);
                startActivity(intent);
                break;
            case R.id.ec:
                LauncherPreferences settings = LauncherPreferences.getInstance();
                // C switches to F, and any other unit switches to C; the label colors mirror the
                // ones set in onCreate.
                if (this.unit == TemperatureUnit.C) {
                    celsiusLabel.setTextColor(getResources().getColor(android.R.color.white));
                    unitLabel.setTextColor(getResources().getColor(R.color.bg));
                    unit = TemperatureUnit.F;
                } else {
                    celsiusLabel.setTextColor(getResources().getColor(R.color.bg));
                    unitLabel.setTextColor(getResources().getColor(android.R.color.white));
                    unit = TemperatureUnit.C;
                }
                // onCreate reads this back as an index into TemperatureUnit.values(), so value
                // must equal the constant's ordinal for the choice to survive a restart.
                settings.setTemperatureType(unit.value);

                Intent unitChanged = new Intent();
                unitChanged.setAction("action_changed_temperature_type");
                // Implicit broadcast that tells other listeners the unit changed.
                sendBroadcast(unitChanged);

                // Reload redraws with the new unit, or starts a refresh if no weather is cached.
                this.loadWeather();
                break;
        }
    }

    private void setNightBackground(boolean night) {
        // Night uses drawable g3 and day uses g7, the same pair WeatherCityActivity uses.
        if (night) {
            this.findViewById(R.id.ap).setBackgroundResource(R.drawable.g3);
        } else {
            this.findViewById(R.id.ap).setBackgroundResource(R.drawable.g7);
        }
    }

    final void loadWeather() {
        // A null result sends the request to WeatherManager.refresh and leaves the current
        // weatherData (the placeholder on first load) on screen.
        CurrentWeather cached = WeatherManager.buildCurrentWeather();
        if (cached != null) {
            weatherData = cached;
            this.updateViews();
        } else {
            WeatherManager.refresh(this);
        }
    }

    private void updateViews() {
        locationText.setText(weatherData.locationId);

        // C shows temperature; any other unit shows temperatureDisplay.
        if (unit == TemperatureUnit.C) {
            temperatureText.setText(weatherData.temperature);
        } else {
            temperatureText.setText(weatherData.temperatureDisplay);
        }

        // Condition text from the icon code
        WeatherFormatter.setConditionText(
                conditionText, weatherData.iconCode);

        // Today's forecast row
        Calendar cal = Calendar.getInstance();
        // Weekday comes from the device clock, not the forecast: DAY_OF_WEEK runs from 1 (Sunday)
        // to 7 (Saturday).
        int todayDow = cal.get(Calendar.DAY_OF_WEEK);
        forecastDayText.setText(
                WeatherFormatter.getWeekdayRes(todayDow));

        List<DayForecast> forecasts = weatherData.days;
        // The first day entry is treated as today; a null or empty list leaves the high/low text
        // from before.
        if (forecasts != null && forecasts.size() > 0) {
            DayForecast today = forecasts.get(0);
            if (unit == TemperatureUnit.C) {
                forecastHighText.setText(today.highTemp);
                forecastLowText.setText(today.lowTemp);
            } else {
                forecastHighText.setText(today.highTempDisplay);
                forecastLowText.setText(today.lowTempDisplay);
            }
        }

        // Each detail row reuses the child ids jq (label) and jx (value), so lookups are scoped to
        // the row.
        TextView sunriseLabel = (TextView) sunriseRow.findViewById(R.id.jq);
        TextView sunriseTime = (TextView) sunriseRow.findViewById(R.id.jx);
        sunriseLabel.setText(R.string.ky);
        sunriseTime.setText(weatherData.sunrise);

        TextView sunsetLabel = (TextView) sunsetRow.findViewById(R.id.jq);
        TextView sunsetTime = (TextView) sunsetRow.findViewById(R.id.jx);
        sunsetLabel.setText(R.string.kz);
        sunsetTime.setText(weatherData.sunset);

        TextView windLabel = (TextView) windRow.findViewById(R.id.jq);
        TextView windSpeed = (TextView) windRow.findViewById(R.id.jx);
        windLabel.setText(R.string.pr);
        // The km/h suffix is fixed whatever the temperature unit, e.g. "12" becomes "12 km/h".
        windSpeed.setText(weatherData.windSpeed + " km/h");


        TextView humidityLabel = (TextView) humidityRow.findViewById(R.id.jq);
        TextView humidityValue = (TextView) humidityRow.findViewById(R.id.jx);
        humidityLabel.setText(R.string.pq);
        humidityValue.setText(weatherData.relativeHumidity);

        this.setNightBackground(weatherData.isNight);

        // Adapters are notified after weatherData is replaced so the lists redraw.
        hourlyAdapter.notifyDataSetChanged();
        dailyAdapter.notifyDataSetChanged();

        // Runs after the notify calls so the row measurements reflect the new data.
        fitListViewHeight(hourlyList);

    }

    /**
     * Sets the ListView height to hold every row at once, so it never scrolls on its own.
     */
    private static void fitListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) return;

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // A null convertView makes the adapter build a fresh view for each row; measure(0, 0)
            // passes UNSPECIFIED for both axes, so each row reports its natural height.
            View item = listAdapter.getView(i, null, listView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Rows plus one divider between each pair, e.g. 24 rows of 60px with a 1px divider give
        // 1440 + 23 = 1463. With zero rows the result is minus one divider height, which for 1 or
        // 2px equals MATCH_PARENT or WRAP_CONTENT.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

}
