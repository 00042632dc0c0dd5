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
    public List<DayForecast> days = new ArrayList<DayForecast>();
}
