/*
 * Holds one half-day's temperature, icon, humidity and wind values from the forecast JSON.
 */
package com.brironia.weather.newWeather;

public final class DayPart {
    public int temp;
    public int iconCode = -1;
    public int iconExtd;
    public int humidity;
    public int windSpeed;
    public int windDirection;
}
