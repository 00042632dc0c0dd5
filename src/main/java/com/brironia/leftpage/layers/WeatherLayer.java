/*
 * Shows the current weather and a six-day forecast on a card whose forecast area a toggle grows or
 * shrinks. After inflation the layer looks up and keeps its views. When attached, it binds either
 * the cached WeatherData or a seven-day placeholder, then registers a WeatherReceiver built around
 * this layer. bindData fills today from forecast index 0 and rows one to six from indices 1 to 6,
 * reading Celsius or Fahrenheit fields depending on AppSettings. A click on the city row starts a
 * weather activity, and a click on the toggle runs paired height and alpha animations guarded by
 * the expanded and animating flags.
 */
package com.brironia.leftpage.layers;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ioslauncher.newest.R;
import com.brironia.ActivityLauncher;
import com.brironia.AppSettings;
import com.brironia.SwitchClickListener;
import com.brironia.WeatherState;
import com.brironia.weather.DailyForecast;
import com.brironia.weather.WeatherActivity;
import com.brironia.weather.WeatherCityActivity;
import com.brironia.weather.WeatherData;
import com.brironia.weather.WeatherFormatter;
import com.brironia.weather.WeatherRepository;
import com.brironia.weather.WeatherUnit;

/**
 * Weather card on the left page, with an expandable forecast for the coming days.
 */
public class WeatherLayer extends LinearLayout implements View.OnClickListener {
    private TextView cityName;
    private TextView currentTemp;
    private TextView locateTemp;
    RelativeLayout cityRow;
    private TextView weatherIconText;
    private ImageView weatherIcon;
    private TextView todayRange;
    private TextView toggleButton;
    /**
     * Pixel heights computed once in onFinishInflate from 107 dp and 183 dp; the toggle animates
     * the card between these two values.
     */
    private int collapsedHeight;
    private int expandedHeight;
    private TextView summary;
    /**
     * Container for the six forecast rows; its alpha fades in on expand and out on collapse.
     */
    LinearLayout forecastRows;

    /**
     * Each row keeps a day label, an icon and a temperature range, and row N shows dailyForecasts
     * index N because index 0 is today.
     */
    private TextView forecast1Day, forecast1Temp;
    private ImageView forecast1Icon;
    private TextView forecast2Day, forecast2Temp;
    private ImageView forecast2Icon;
    private TextView forecast3Day, forecast3Temp;
    private ImageView forecast3Icon;
    private TextView forecast4Day, forecast4Temp;
    private ImageView forecast4Icon;
    private TextView forecast5Day, forecast5Temp;
    private ImageView forecast5Icon;
    private TextView forecast6Day, forecast6Temp;
    private ImageView forecast6Icon;

    /**
     * Set on attach and cleared on detach, so a second attach with no detach in between does not
     * register a second receiver.
     */
    private WeatherReceiver weatherReceiver;
    /**
     * Flipped at the moment of the click rather than when the animation ends, so it records the
     * state being moved toward; it starts false, so the first toggle expands.
     */
    private boolean expanded = false;
    /**
     * Left package-private so the listeners handed this layer can reach it; within this file it is
     * only ever set to true after its initial false, and while it is true, toggle taps are
     * ignored.
     */
    boolean animating = false;

    public WeatherLayer(Context context) {
        super(context);
    }

    public WeatherLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // With nothing cached, a placeholder with the default city name and blank days is bound
        // instead, so the card still gets text on first attach.
        WeatherData data = WeatherRepository.getCached();
        if (data == null) {
            Context context = getContext();
            data = new WeatherData();
            data.cityName = context.getString(R.string.gy);
            data.conditionCode = -1;
            // Seven entries cover today plus all six rows, so every bindData branch runs on the
            // placeholder.
            for (int i = 0; i < 7; i++) {
                DailyForecast forecast = new DailyForecast();
                forecast.conditionCode = -1;
                forecast.pressure = -1;
                forecast.humidity = -1;
                forecast.date = -1;
                forecast.minCelsius = "0";
                forecast.maxCelsius = "0";
                data.dailyForecasts.add(forecast);
            }
        }
        bindData(data);

        // The receiver is given this layer and registered through the layer's own context with its
        // own intent filter; a failed registration is swallowed and the field stays set.
        if (weatherReceiver == null) {
            weatherReceiver = new WeatherReceiver(this);
            WeatherReceiver receiver = weatherReceiver;
            try {
                receiver.layer.getContext().registerReceiver(receiver, receiver.intentFilter);
            } catch (Exception e) {
                // registration failures are ignored
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        WeatherReceiver receiver = weatherReceiver;
        if (receiver != null) {
            try {
                // Unregisters through the same context used in onAttachedToWindow, then nulls the
                // field so the next attach registers afresh.
                receiver.layer.getContext().unregisterReceiver(receiver);
            } catch (Exception e) {
                // receiver may already be unregistered
            }
            weatherReceiver = null;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Computed here, before any click can reach onClick, because the toggle animators read
        // both heights.
        collapsedHeight = SwitchClickListener.DensityUtils.dpToPx(getContext(), 107);
        expandedHeight = SwitchClickListener.DensityUtils.dpToPx(getContext(), 183);

        // Initialize views
        cityRow = (RelativeLayout) findViewById(R.id.k9);
        forecastRows = (LinearLayout) findViewById(R.id.ka);
        toggleButton= (TextView) findViewById(R.id.kk);
        cityName = (TextView) findViewById(R.id.k_);
        weatherIconText = (TextView) findViewById(R.id.km);
        currentTemp = (TextView) findViewById(R.id.kl);

        // Ultralight face for the current temperature
        Typeface sfProTextLight = Typeface.createFromAsset(getContext().getAssets(),"SFProTextUltralight.otf");
        currentTemp.setTypeface(sfProTextLight);
        weatherIcon = (ImageView) findViewById(R.id.ki);
        todayRange = (TextView) findViewById(R.id.kj);
        summary = (TextView) findViewById(R.id.ko);
        toggleButton.setOnClickListener(this);
        // Both listeners route to onClick, which tells the two views apart by their ids.
        cityRow.setOnClickListener(this);

        // Forecast rows for the following six days
        // Forecast 1
        LinearLayout forecast1Layout = findViewById(R.id.kb);
        // Every row layout reuses the same child ids, so each lookup is scoped to its row layout
        // to reach that row's own views.
        forecast1Day = forecast1Layout.findViewById(R.id.cx);
        forecast1Icon = forecast1Layout.findViewById(R.id.cv);
        forecast1Temp = forecast1Layout.findViewById(R.id.cw);

        // Forecast 2
        LinearLayout forecast2Layout = findViewById(R.id.kc);
        forecast2Day = forecast2Layout.findViewById(R.id.cx);
        forecast2Icon = forecast2Layout.findViewById(R.id.cv);
        forecast2Temp = forecast2Layout.findViewById(R.id.cw);

        // Forecast 3
        LinearLayout forecast3Layout = findViewById(R.id.kd);
        forecast3Day = forecast3Layout.findViewById(R.id.cx);
        forecast3Icon = forecast3Layout.findViewById(R.id.cv);
        forecast3Temp = forecast3Layout.findViewById(R.id.cw);

        // Forecast 4
        LinearLayout forecast4Layout = findViewById(R.id.ke);
        forecast4Day = forecast4Layout.findViewById(R.id.cx);
        forecast4Icon = forecast4Layout.findViewById(R.id.cv);
        forecast4Temp = forecast4Layout.findViewById(R.id.cw);

        // Forecast 5
        LinearLayout forecast5Layout = findViewById(R.id.kf);
        forecast5Day = forecast5Layout.findViewById(R.id.cx);
        forecast5Icon = forecast5Layout.findViewById(R.id.cv);
        forecast5Temp = forecast5Layout.findViewById(R.id.cw);

        // Forecast 6
        LinearLayout forecast6Layout = findViewById(R.id.kg);
        forecast6Day = forecast6Layout.findViewById(R.id.cx);
        forecast6Icon = forecast6Layout.findViewById(R.id.cv);
        forecast6Temp = forecast6Layout.findViewById(R.id.cw);
    }

    /**
     * Returns at once on null. Rows are filled only as far as the list reaches: with four days,
     * today and rows one to three are set, while rows four to six keep whatever they showed
     * before.
     */
    final void bindData(WeatherData weatherData) {
        if (weatherData == null) {
            return;
        }

        Resources resources = getResources();
        String defaultCity = resources.getString(R.string.gy);
        // TextUtils.isEmpty is true for both null and a zero-length name, and either falls back to
        // the default city string.
        String cityNameText = TextUtils.isEmpty(weatherData.cityName)
                ? defaultCity
                : weatherData.cityName;
        cityName.setText(cityNameText);

        // Set weather icons
        WeatherFormatter.setIcon(weatherIcon, weatherData.conditionCode);
        WeatherFormatter.setIcon(weatherIconText, weatherData.conditionCode);

        // The summary is set before the size check, so it updates even when the forecast list is
        // empty.
        summary.setText(weatherData.summary);

        int dailyForecastsLen = weatherData.dailyForecasts.size();

        // Get current unit setting
        AppSettings appSettings = AppSettings.getInstance();
        WeatherUnit unit = appSettings.getUnit();
        // Any unit other than WeatherUnit.C takes the Fahrenheit fields.
        boolean isCelsius = unit == WeatherUnit.C;

        // Today - current temp and range
        if (dailyForecastsLen > 0) {
            if (isCelsius) {
                currentTemp.setText(WeatherFormatter.formatCelsius(weatherData.tempCelsius));
                // Every space is stripped from the formatted range; a result such as "a / b" would
                // become "a/b". The range takes the maximum first, then the minimum.
                todayRange.setText(WeatherFormatter.formatTempRange(
                        weatherData.dailyForecasts.get(0).maxCelsius,
                        weatherData.dailyForecasts.get(0).minCelsius).replace(" ", ""));
            } else {
                currentTemp.setText(WeatherFormatter.formatFahrenheit(weatherData.tempFahrenheit));
                todayRange.setText(WeatherFormatter.formatTempRange(
                        weatherData.dailyForecasts.get(0).maxFahrenheit,
                        weatherData.dailyForecasts.get(0).minFahrenheit).replace(" ", ""));
            }
        }

        // Forecast 1
        if (dailyForecastsLen >= 2) {
            DailyForecast daily1 = weatherData.dailyForecasts.get(1);
            // The day label comes from the entry's date, and the icon from its own condition code
            // rather than today's.
            forecast1Day.setText(WeatherFormatter.formatDay(daily1.date));
            WeatherFormatter.setIcon(forecast1Icon, daily1.conditionCode);
            if (isCelsius) {
                forecast1Temp.setText(WeatherFormatter.formatTempRange(daily1.maxCelsius, daily1.minCelsius).replace(" ", ""));
            } else {
                forecast1Temp.setText(WeatherFormatter.formatTempRange(daily1.maxFahrenheit, daily1.minFahrenheit).replace(" ", ""));
            }
        }

        // Forecast 2
        if (dailyForecastsLen >= 3) {
            DailyForecast daily2 = weatherData.dailyForecasts.get(2);
            forecast2Day.setText(WeatherFormatter.formatDay(daily2.date));
            WeatherFormatter.setIcon(forecast2Icon, daily2.conditionCode);
            if (isCelsius) {
                forecast2Temp.setText(WeatherFormatter.formatTempRange(daily2.maxCelsius, daily2.minCelsius).replace(" ", ""));
            } else {
                forecast2Temp.setText(WeatherFormatter.formatTempRange(daily2.maxFahrenheit, daily2.minFahrenheit).replace(" ", ""));
            }
        }

        // Forecast 3
        if (dailyForecastsLen >= 4) {
            DailyForecast daily3 = weatherData.dailyForecasts.get(3);
            forecast3Day.setText(WeatherFormatter.formatDay(daily3.date));
            WeatherFormatter.setIcon(forecast3Icon, daily3.conditionCode);
            if (isCelsius) {
                forecast3Temp.setText(WeatherFormatter.formatTempRange(daily3.maxCelsius, daily3.minCelsius).replace(" ", ""));
            } else {
                forecast3Temp.setText(WeatherFormatter.formatTempRange(daily3.maxFahrenheit, daily3.minFahrenheit).replace(" ", ""));
            }
        }

        // Forecast 4
        if (dailyForecastsLen >= 5) {
            DailyForecast daily4 = weatherData.dailyForecasts.get(4);
            forecast4Day.setText(WeatherFormatter.formatDay(daily4.date));
            WeatherFormatter.setIcon(forecast4Icon, daily4.conditionCode);
            if (isCelsius) {
                forecast4Temp.setText(WeatherFormatter.formatTempRange(daily4.maxCelsius, daily4.minCelsius).replace(" ", ""));
            } else {
                forecast4Temp.setText(WeatherFormatter.formatTempRange(daily4.maxFahrenheit, daily4.minFahrenheit).replace(" ", ""));
            }
        }

        // Forecast 5
        if (dailyForecastsLen >= 6) {
            DailyForecast daily5 = weatherData.dailyForecasts.get(5);
            forecast5Day.setText(WeatherFormatter.formatDay(daily5.date));
            WeatherFormatter.setIcon(forecast5Icon, daily5.conditionCode);
            if (isCelsius) {
                forecast5Temp.setText(WeatherFormatter.formatTempRange(daily5.maxCelsius, daily5.minCelsius).replace(" ", ""));
            } else {
                forecast5Temp.setText(WeatherFormatter.formatTempRange(daily5.maxFahrenheit, daily5.minFahrenheit).replace(" ", ""));
            }
        }

        // Forecast 6
        if (dailyForecastsLen >= 7) {
            // Index 6 is the last entry read, so forecasts beyond the seventh never appear.
            DailyForecast daily6 = weatherData.dailyForecasts.get(6);
            forecast6Day.setText(WeatherFormatter.formatDay(daily6.date));
            WeatherFormatter.setIcon(forecast6Icon, daily6.conditionCode);
            if (isCelsius) {
                forecast6Temp.setText(WeatherFormatter.formatTempRange(daily6.maxCelsius, daily6.minCelsius).replace(" ", ""));
            } else {
                forecast6Temp.setText(WeatherFormatter.formatTempRange(daily6.maxFahrenheit, daily6.minFahrenheit).replace(" ", ""));
            }
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        // This id is the one cityRow was found by in onFinishInflate.
        if (i == R.id.k9) {
            // A null or empty selected city opens WeatherCityActivity; otherwise WeatherActivity
            // is started through ActivityLauncher with the layer's context.
            Intent intent = TextUtils.isEmpty(WeatherState.getInstance().getSelectedCity())
                    ? new Intent(getContext(), WeatherCityActivity.class)
                    : new Intent(getContext(), WeatherActivity.class);
            ActivityLauncher.start(getContext(), intent);

        } else if (i == R.id.kk) {
            // Expand/Collapse forecast with animation
            if (expanded) {
                // Ignored while animating, so a tap mid-animation neither flips the flag nor
                // starts a second animator.
                if (expanded && !animating) {
                    expanded = false;
                    animating = true;
                    toggleButton.setText(R.string.kl);
                    // On collapse the rows fade from 0 to 300 ms, while the height shrinks from
                    // 250 to 550 ms, so the content is mostly gone before the card shrinks.
                    ValueAnimator heightAnimator = ValueAnimator.ofInt(expandedHeight, collapsedHeight);
                    heightAnimator.setDuration(300);
                    heightAnimator.setStartDelay(250);
                    // The update listener receives the layer so it can apply each animated height;
                    // the end listener sits on this animator, which is the last to finish.
                    heightAnimator.addUpdateListener(new HeightUpdateListener(WeatherLayer.this));
                    heightAnimator.addListener(new ExpandEndListener(WeatherLayer.this));
                    heightAnimator.start();
                    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(forecastRows, "alpha", 1f, 0f);
                    alphaAnimator.setDuration(300);
                    alphaAnimator.start();
                }
            } else if (!expanded && !animating) {
                expanded = true;
                animating = true;
                toggleButton.setText(R.string.kk);
                // On expand the order is reversed: the height grows from 0 to 300 ms, and the rows
                // fade in from 250 to 550 ms.
                ValueAnimator heightAnimator = ValueAnimator.ofInt(collapsedHeight, expandedHeight);
                heightAnimator.setDuration(300);
                heightAnimator.addUpdateListener(new ExpandUpdateListener(WeatherLayer.this));
                heightAnimator.start();

                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(forecastRows, "alpha", 0f, 1f);
                alphaAnimator.setDuration(300);
                alphaAnimator.setStartDelay(250);
                // As on collapse, the listener goes on the animator that finishes last, here the
                // delayed alpha fade ending at 550 ms.
                alphaAnimator.addListener(new CollapseStartListener(WeatherLayer.this));
                alphaAnimator.start();
            }
        }
    }
}
