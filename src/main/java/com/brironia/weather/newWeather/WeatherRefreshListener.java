/*
 * Starts WeatherManager.refresh with the stored context on each swipe-to-refresh gesture; the
 * outcome comes back through the weather broadcasts.
 */
package com.brironia.weather.newWeather;

import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class WeatherRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final Context detail;

    public WeatherRefreshListener(Context detail) {
        this.detail = detail;
    }

    @Override
    public final void onRefresh() {
        WeatherManager.refresh(this.detail);
    }
}
