/*
 * Shows a weather card with the city, current conditions and temperature, today's range, and up to
 * six following days in fixed row slots. onFinishInflate binds the child views, and
 * onAttachedToWindow fills them from WeatherManager or from placeholder data. onAttachedToWindow
 * also registers a WeatherUpdateReceiver that calls updateWeather again on broadcasts, and
 * onDetachedFromWindow unregisters it. A toggle click animates the forecast container between two
 * heights while fading the detail panel, and the shared animating flag, cleared by separate
 * listener classes, blocks clicks until the later animation finishes. A click on the forecast
 * container opens the weather detail screen or the city list.
 */
package com.brironia.leftscreen.layers;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlanor.elegant.util.DisplayUtils;
import com.ioslauncher.newest.R;
import com.brironia.LauncherPreferences;
import com.brironia.weather.CityListActivity;
import com.brironia.weather.newWeather.CurrentWeather;
import com.brironia.weather.newWeather.DayForecast;
import com.brironia.weather.newWeather.NewWeatherDetail;
import com.brironia.weather.newWeather.TemperatureUnit;
import com.brironia.weather.newWeather.WeatherFormatter;
import com.brironia.weather.newWeather.WeatherManager;

/**
 * 左屏天气视图
 *
 *
 */
public class LeftScreenWeatherLayer extends LinearLayout implements View.OnClickListener
{
    /**
     * Created and registered on attach, then unregistered and nulled on detach; it is also null
     * when registration failed.
     */
    private WeatherUpdateReceiver weatherReceiver;

        /**
         * Package-private so the height listeners can resize it; its parent must supply
         * LinearLayout.LayoutParams, because the listeners cast to that type.
         */
        RelativeLayout forecastContainer;
        /**
         * Package-private so ExpandFadeListener can reset its alpha before the fade-in.
         */
        LinearLayout detailContainer;
    private TextView toggleButton;

    // views
    private TextView cityName;
    private TextView currentWeatherLabel;
    private ImageView currentIcon;
    private TextView currentTemp;
    private TextView todayRange;
    private TextView weatherDescription;

    // day 2
    private LinearLayout dayOneContainer;
    private TextView dayOneName;
    private ImageView dayOneIcon;
    private TextView dayOneTemp;

    // day 3
    private LinearLayout dayTwoContainer;
    private TextView dayTwoName;
    private ImageView dayTwoIcon;
    private TextView dayTwoTemp;

    // day 4
    private LinearLayout dayThreeContainer;
    private TextView dayThreeName;
    private ImageView dayThreeIcon;
    private TextView dayThreeTemp;

    // day 5
    private LinearLayout dayFourContainer;
    private TextView dayFourName;
    private ImageView dayFourIcon;
    private TextView dayFourTemp;

    // day 6
    private LinearLayout dayFiveContainer;
    private TextView dayFiveName;
    private ImageView dayFiveIcon;
    private TextView dayFiveTemp;

    // day 7
    private LinearLayout daySixContainer;
    private TextView daySixName;
    private ImageView daySixIcon;
    private TextView daySixTemp;

    // expand / animation state
    private boolean expanded = false;
    /**
     * Set to true by onClick when a toggle animation starts, and set back to false only by
     * CollapseEndListener or ExpandFadeListener; while it is true, toggle clicks are ignored.
     */
    boolean animating = false;

    /**
     * Converted to pixels once, when the field initializers run during construction: 107 dp when
     * collapsed and 183 dp when expanded. The animators interpolate between these two values.
     */
    private int collapsedHeight = DisplayUtils.dpToPx(107);
    private int expandedHeight = DisplayUtils.dpToPx(183);

    public LeftScreenWeatherLayer(final Context context)
    {
        super(context);
    }

    public LeftScreenWeatherLayer(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Writes the given weather into the bound views, so onFinishInflate must have run first; a
     * null argument leaves every view unchanged. Slots past the forecast count keep their previous
     * content: with 4 days, indices 1 to 3 fill dayOne to dayThree, and dayFour to daySix stay as
     * they were.
     */
    final void updateWeather(CurrentWeather weather){

        if(weather != null){
            final Resources res = getResources();

            // Fallback label used when locationId is null or empty.
            String defaultName = res.getString(R.string.ik);

            String locationName = !TextUtils.isEmpty (weather.locationId)
                                ? weather.locationId
                                : defaultName;

            cityName.setText(locationName);

            // current day
            WeatherFormatter.setDayIcon(currentIcon, weather.iconCode);
            WeatherFormatter.setConditionText(currentWeatherLabel, weather.iconCode);
            weatherDescription.setText(weather.humidity);


            int numberDayForecast = weather.days.size();

            // True when the stored preference equals TemperatureUnit.C's value; that branch reads
            // the raw temperature fields, and any other unit reads the Display fields.
            boolean typeC = LauncherPreferences.getInstance().getTemperatureType() == TemperatureUnit.C.value;

            // Today's range comes from days.get(0), so the current temperature and the range are
            // written only when at least one day exists; with an empty list both keep their old
            // text.
            if(numberDayForecast >0){
                if(typeC){
                    currentTemp.setText(WeatherFormatter.withDegree(weather.temperature));

                    // Every space is removed from the formatted range, so the text appears without
                    // the spaces formatTemperatureRange puts in.
                    todayRange.setText(WeatherFormatter.formatTemperatureRange(weather.days.get(0).lowTemp, weather.days.get(0).highTemp).replace(" ",""));
                }
                else{
                    // On this branch the degree sign is appended directly to the display string
                    // instead of going through withDegree.
                    currentTemp.setText(weather.temperatureDisplay+"°");

                    todayRange.setText(WeatherFormatter.formatTemperatureRange(weather.days.get(0).lowTempDisplay, weather.days.get(0).highTempDisplay).replace(" ",""));
                }
            }
            // Thresholds are cumulative, so days.get(1) fills dayOne and so on up to days.get(6)
            // in daySix; entries past the seventh are never shown.
            if(numberDayForecast >= 2){
                DayForecast day= weather.days.get(1);

                dayOneName.setText(WeatherFormatter.getWeekdayRes(day.dayOfWeek));
                WeatherFormatter.setDayIcon(dayOneIcon, day.iconCode);

                if(typeC){
                    dayOneTemp.setText(WeatherFormatter.formatTemperatureRange(day.lowTemp, day.highTemp).replace(" ",""));
                }
                else{
                    dayOneTemp.setText(WeatherFormatter.formatTemperatureRange(day.lowTempDisplay, day.highTempDisplay).replace(" ",""));
                }
            }
            if(numberDayForecast >= 3){
                DayForecast day= weather.days.get(2);

                dayTwoName.setText(WeatherFormatter.getWeekdayRes(day.dayOfWeek));
                WeatherFormatter.setDayIcon(dayTwoIcon, day.iconCode);

                if(typeC){
                    dayTwoTemp.setText(WeatherFormatter.formatTemperatureRange(day.lowTemp, day.highTemp).replace(" ",""));
                }else{
                    dayTwoTemp.setText(WeatherFormatter.formatTemperatureRange(day.lowTempDisplay, day.highTempDisplay).replace(" ",""));
                }
            }

            if(numberDayForecast >= 4){
                DayForecast day= weather.days.get(3);

                dayThreeName.setText(WeatherFormatter.getWeekdayRes(day.dayOfWeek));
                WeatherFormatter.setDayIcon(dayThreeIcon, day.iconCode);

                if(typeC){
                    dayThreeTemp.setText(WeatherFormatter.formatTemperatureRange(day.lowTemp, day.highTemp).replace(" ",""));
                }else{
                    dayThreeTemp.setText(WeatherFormatter.formatTemperatureRange(day.lowTempDisplay, day.highTempDisplay).replace(" ",""));
                }
            }

            if(numberDayForecast >= 5){
                DayForecast day= weather.days.get(4);

                dayFourName.setText(WeatherFormatter.getWeekdayRes(day.dayOfWeek));
                WeatherFormatter.setDayIcon(dayFourIcon, day.iconCode);

                if(typeC){
                    dayFourTemp.setText(WeatherFormatter.formatTemperatureRange(day.lowTemp, day.highTemp).replace(" ",""));
                }else{
                    dayFourTemp.setText(WeatherFormatter.formatTemperatureRange(day.lowTempDisplay, day.highTempDisplay).replace(" ",""));
                }
            }
            if(numberDayForecast >= 6){
                DayForecast day= weather.days.get(5);

                dayFiveName.setText(WeatherFormatter.getWeekdayRes(day.dayOfWeek));
                WeatherFormatter.setDayIcon(dayFiveIcon, day.iconCode);

                if(typeC){
                    dayFiveTemp.setText(WeatherFormatter.formatTemperatureRange(day.lowTemp, day.highTemp).replace(" ",""));
                }else{
                    dayFiveTemp.setText(WeatherFormatter.formatTemperatureRange(day.lowTempDisplay, day.highTempDisplay).replace(" ",""));
                }
            }
            if(numberDayForecast >= 7){
                DayForecast day= weather.days.get(6);

                daySixName.setText(WeatherFormatter.getWeekdayRes(day.dayOfWeek));
                WeatherFormatter.setDayIcon(daySixIcon, day.iconCode);

                if(typeC){
                    daySixTemp.setText(WeatherFormatter.formatTemperatureRange(day.lowTemp, day.highTemp).replace(" ",""));
                }else{
                    daySixTemp.setText(WeatherFormatter.formatTemperatureRange(day.lowTempDisplay, day.highTempDisplay).replace(" ",""));
                }
            }
        }
    }

    /**
     * Binds every child view after inflation, which must happen before onAttachedToWindow calls
     * updateWeather. It also makes this layer the click handler for both the toggle button and the
     * forecast container.
     */
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        forecastContainer = findViewById(R.id.gn);
        detailContainer = findViewById(R.id.gu);
        toggleButton =  findViewById(R.id.gm);

        // current day
        {
            cityName = findViewById(R.id.gp);
            currentWeatherLabel = findViewById(R.id.gq);
            currentTemp = findViewById(R.id.gs);
            currentIcon = findViewById(R.id.go);
            todayRange = findViewById(R.id.gt);
            weatherDescription = findViewById(R.id.gr);
        }

        toggleButton.setOnClickListener(this);
        forecastContainer.setOnClickListener(this);

        // Every day row uses the same three child ids, so each lookup is scoped to its own row
        // container; a layer-wide lookup would always return the first row's views.
        dayOneContainer = findViewById(R.id.gv);
        {
            dayOneName = dayOneContainer.findViewById(R.id.gh);
            dayOneIcon = dayOneContainer.findViewById(R.id.gi);
            dayOneTemp = dayOneContainer.findViewById(R.id.gj);
        }

        dayTwoContainer = findViewById(R.id.gw);
        {
            dayTwoName = dayTwoContainer.findViewById(R.id.gh);
            dayTwoIcon = dayTwoContainer.findViewById(R.id.gi);
            dayTwoTemp = dayTwoContainer.findViewById(R.id.gj);
        }

        dayThreeContainer = findViewById(R.id.gx);
        {
            dayThreeName = dayThreeContainer.findViewById(R.id.gh);
            dayThreeIcon = dayThreeContainer.findViewById(R.id.gi);
            dayThreeTemp = dayThreeContainer.findViewById(R.id.gj);
        }

        dayFourContainer = findViewById(R.id.gy);
        {
            dayFourName = dayFourContainer.findViewById(R.id.gh);
            dayFourIcon = dayFourContainer.findViewById(R.id.gi);
            dayFourTemp = dayFourContainer.findViewById(R.id.gj);
        }

        dayFiveContainer = findViewById(R.id.gz);
        {
            dayFiveName = dayFiveContainer.findViewById(R.id.gh);
            dayFiveIcon = dayFiveContainer.findViewById(R.id.gi);
            dayFiveTemp = dayFiveContainer.findViewById(R.id.gj);
        }

        daySixContainer = findViewById(R.id.h0);
        {
            daySixName = daySixContainer.findViewById(R.id.gh);
            daySixIcon = daySixContainer.findViewById(R.id.gi);
            daySixTemp = daySixContainer.findViewById(R.id.gj);
        }
    }

    /**
     * Refills the card on each attach, so it shows the latest cached weather, and subscribes to
     * update broadcasts.
     */
    @Override
    protected void onAttachedToWindow ()
    {
        super.onAttachedToWindow();

        CurrentWeather weather = WeatherManager.buildCurrentWeather();

        if(weather == null){
            // placeholder data until real weather arrives
            Context context = getContext();
            weather = new CurrentWeather ();
            weather.locationId = context.getString(R.string.ik);
            weather.iconCode = -1;

            // Seven placeholder days fill today plus all six forecast slots, with -1 for icon and
            // date codes and "0" for the Celsius temperatures.
            for(int i=0;i<7;i++){
                DayForecast theDayForecast= new DayForecast();
                theDayForecast.iconCode = -1;
                theDayForecast.month = -1;
                theDayForecast.dayOfMonth = -1;
                theDayForecast.dayOfWeek = -1;
                theDayForecast.lowTemp = "0";
                theDayForecast.highTemp = "0";

                weather.days.add(theDayForecast);
            }
        }

        updateWeather(weather);

        // The null check stops a second attach without a detach from registering another receiver.
        if(weatherReceiver ==null){
            weatherReceiver = new WeatherUpdateReceiver(this);
            // A failed registration is swallowed; the field is cleared, so detach does not try to
            // unregister it.
            try{
                weatherReceiver.layer.getContext().registerReceiver(weatherReceiver, weatherReceiver.filter);
            }catch(Exception e){
                weatherReceiver = null;
            }

        }
    }

    @Override
    protected void onDetachedFromWindow () {
        super.onDetachedFromWindow();
        if (weatherReceiver != null) {
            // unregisterReceiver throws if the receiver was never registered, so a failed
            // registration on attach clears the field.
            weatherReceiver.layer.getContext().unregisterReceiver(weatherReceiver);
            // Nulled so that the next attach builds and registers a fresh receiver.
            weatherReceiver = null;
        }
    }

    /**
     * A toggle click flips between collapsed and expanded unless an animation is running; a
     * forecast container click opens another screen.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.gm:
            {
                if(expanded){
                    if (expanded && animating==false) {
                        // collapse
                        expanded = false;
                        animating = true;

                        toggleButton.setText(R.string.lv);

                        // Collapse timing: the panel fades out from 0 to 300 ms, and the height
                        // shrinks from 183 dp to 107 dp between 250 and 550 ms. The height
                        // animation ends last, so CollapseEndListener on it clears animating at
                        // 550 ms.
                        ValueAnimator heightAnim = ValueAnimator.ofInt (expandedHeight, collapsedHeight);
                        heightAnim.setDuration (300);
                        heightAnim.setStartDelay (250);
                        heightAnim.addUpdateListener (new CollapseHeightListener(this));
                        heightAnim.addListener (new CollapseEndListener(this));
                        heightAnim.start ();

                        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat (detailContainer, "alpha", 1f, 0f);
                        fadeAnim.setDuration (300);
                        fadeAnim.start ();
                    }
                }
                else{
                    if (!expanded && animating==false) {
                        // expand
                        expanded = true;
                        animating = true;

                        toggleButton.setText(R.string.lu);

                        // Expand reverses the order: the height grows from 0 to 300 ms, and the
                        // fade-in runs from 250 to 550 ms. The fade ends last, so its
                        // ExpandFadeListener clears animating, and it also sets alpha to 0 when
                        // the delayed fade begins.
                        ValueAnimator heightAnim =ValueAnimator.ofInt (collapsedHeight, expandedHeight);
                        heightAnim.setDuration (300);
                        heightAnim.addUpdateListener (new ExpandHeightListener(this));
                        heightAnim.start ();

                        // fade
                        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat (detailContainer, "alpha", 0f, 1f);
                        fadeAnim.setDuration (300);
                        fadeAnim.setStartDelay (250);
                        fadeAnim.addListener (new ExpandFadeListener(this));

                        fadeAnim.start ();
                    }
                }

                break;
            }
            case R.id.gn:
            {
                // A non-null city name preference leads to the detail screen; with no city name,
                // the city list opens.
                Intent intent = LauncherPreferences.getInstance().getCityName() != null ?
                        new Intent (getContext(), NewWeatherDetail.class)
                        : new Intent (getContext(), CityListActivity.class);

                getContext().startActivity(intent);
                break;
            }
        }
    }
}
