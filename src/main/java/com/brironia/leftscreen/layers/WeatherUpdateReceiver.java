/*
 * Receives broadcasts that trigger a refresh of a LeftScreenWeatherLayer from
 * WeatherManager.currentWeather, sent when weather is fetched or the temperature unit changes. The
 * layer registers it with the filter built here when attached and unregisters it when detached.
 */
package com.brironia.leftscreen.layers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.brironia.weather.newWeather.WeatherManager;

public final class WeatherUpdateReceiver extends BroadcastReceiver
{
  final LeftScreenWeatherLayer layer;
  IntentFilter filter = new IntentFilter();

  public  WeatherUpdateReceiver(LeftScreenWeatherLayer layer)
  {
    this.layer = layer;

    filter.addAction("action_get_weather_success");
    filter.addAction("action_changed_temperature_type");
  }

  public final void onReceive(Context context, Intent intent)
  {
    // Both actions trigger the same refresh; if currentWeather is null, updateWeather leaves the
    // views as they are.
    if (intent.getAction().equals("action_get_weather_success"))
    {
      layer.updateWeather(WeatherManager.currentWeather);
    }else if(intent.getAction().equals("action_changed_temperature_type")){
      layer.updateWeather(WeatherManager.currentWeather);
    }
  }
}
