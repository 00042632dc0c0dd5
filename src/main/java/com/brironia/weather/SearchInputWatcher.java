package com.brironia.weather;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Watches the city search field: each change restarts the typing delay after which the text is
 * searched; an empty field hides the clear button and searches nothing.
 */
final class SearchInputWatcher implements TextWatcher {

	final WeatherCityActivity activity;

	SearchInputWatcher(WeatherCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTextChanged(CharSequence cs, int start, int before, int count) {
		// Cancels any pending search first, so only the last pause in typing starts one.
		if (activity.searchTimer != null) {
			WeatherCityActivity.cancelTimer(activity.searchTimer);
			activity.searchTimer = null;
		}
		// No timer is started for an empty field, so clearing it searches nothing. The old results
		// stay listed.
		if (cs.length() == 0) {
			activity.clearButton.setVisibility(View.INVISIBLE);
		} else {
			activity.clearButton.setVisibility(View.VISIBLE);
			activity.searchTimer = WeatherCityActivity.startSearchTimer(activity);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}
}
