package com.brironia.weather.newWeather;

import java.util.ArrayList;
import java.util.List;

public final class CurrentWeather {
    public int iconCode;
    /**
     * Strings default to "" so views never receive null, except humidity.
     */
    public String locationId = "";
    public String temperature = "";
    public String temperatureDisplay = "";
    public String humidity;
    /** The relative humidity, e.g. "72%" (humidity above holds the wind speed). */
    public String relativeHumidity = "";
    public String windSpeed = "";
    /** Local times "HH:mm"; isNight is set when the clock is before sunrise or from sunset on. */
    public String sunrise = "";
    public String sunset = "";
    public boolean isNight;
    public List<HourlyForecast> hourlyForecasts = new ArrayList<HourlyForecast>();
    public List<DayForecast> days = new ArrayList<DayForecast>();
}
