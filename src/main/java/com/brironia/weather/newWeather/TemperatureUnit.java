/*
 * Temperature display unit; value holds its int code, 0, 1 or 2.
 */
package com.brironia.weather.newWeather;

public enum TemperatureUnit {
    NONE(0),
    C(1),
    F(2);

    public int value;

    TemperatureUnit(int v) {
        this.value = v;
    }
}
