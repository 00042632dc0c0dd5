/*
 * Opens the "tenday" weather page through NewWeatherDetail when any row of the list it is set on
 * is clicked, whichever row it is.
 */
package com.brironia.weather.newWeather;

import android.view.View;
import android.widget.AdapterView;

final class TenDayItemClickListener implements AdapterView.OnItemClickListener {
    final NewWeatherDetail detail;

    TenDayItemClickListener(NewWeatherDetail detail) {
        this.detail = detail;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.detail.openWeatherPage("tenday");
    }
}
