package com.brironia.weather;

import android.os.Handler;
import android.os.Message;

/**
 * The city search screen's main-thread handler: message 1, sent when the typing delay has passed,
 * starts the search for the typed text.
 */
final class CitySearchHandler extends Handler {

	final WeatherCityActivity activity;

	/**
	 * Made without a Looper, so messages are handled on the thread that created it.
	 */
	CitySearchHandler(WeatherCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		// Other message codes are ignored.
		if (message.what == 1) {
			WeatherCityActivity.startSearch(activity);
		}
	}
}
