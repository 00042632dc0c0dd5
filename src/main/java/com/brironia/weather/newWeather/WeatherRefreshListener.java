package com.brironia.weather.newWeather;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

final class WeatherRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final NewWeatherDetail detail;

    WeatherRefreshListener(NewWeatherDetail detail) {
        this.detail = detail;
    }

    @Override
    public final void onRefresh() {
        WeatherManager.refresh(this.detail);
    }
}
