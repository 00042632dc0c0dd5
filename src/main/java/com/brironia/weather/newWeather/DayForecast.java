/*
 * Holds one day's display values, which WeatherManager.buildCurrentWeather builds from a Forecast;
 * an icon code stays -1 when its day or night part was absent.
 */
package com.brironia.weather.newWeather;

public final class DayForecast {
    public int dayOfWeek;
    public int iconCode = -1;
    public int nightIconCode = -1;
    /** -1: the forecast carries no precipitation. */
    public int precipitation = -1;
    public String lowTemp = "";
    public String lowTempDisplay = "";
    public int month;
    public int dayOfMonth;
    public String highTemp = "";
    public String highTempDisplay = "";
}
