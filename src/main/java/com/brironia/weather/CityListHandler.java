/*
 * Runs a typed city search on the handler's thread when SearchTimerTask sends message 1. It shows
 * progress, clears the locating flag so a pending location fix is not applied, reveals the result
 * list and asks WeatherManager for matches to the current search text.
 */
package com.brironia.weather;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.brironia.weather.newWeather.WeatherManager;

final class CityListHandler extends Handler{
	
	final CityListActivity activity;
	
	CityListHandler(CityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
	   super.handleMessage(message);
	   switch(message.what){
	   case 1:
		   activity.progressBar.setVisibility(View.VISIBLE);
		   activity.locating = false;
		   activity.showResultList();
		   WeatherManager.requestWeatherByCity(activity, activity.searchEdit.getText().toString());
		   break;
	   }
	}
}
