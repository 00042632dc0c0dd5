package com.brironia.weather;

import android.location.Location;
import android.view.View;

import com.brironia.location.LocationOptions;
import com.brironia.location.LocationTracker;

/**
 * "Use my location" on the city search screen, run once the location permission is granted: looks
 * for a fix (else the last known location) and uses it; with neither, the row shows the failure.
 */
final class CurrentLocationTracker extends LocationTracker implements Runnable {

	final WeatherCityActivity activity;

	CurrentLocationTracker(WeatherCityActivity activity) {
		super(activity.getApplicationContext(), new LocationOptions());
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.progressBar.setVisibility(View.VISIBLE);
		// Stays TRUE once a location is used. It turns FALSE only when there is neither a fix nor
		// a last known location.
		activity.locationPending = Boolean.TRUE;
		// The activity keeps the tracker, so it can stop it.
		activity.locationTracker = this;
		try {
			start();
		} catch (SecurityException e) {
			stop();
			onLocationFailed();
		}
	}

	@Override
	public final void onLocationFound(Location location) {
		activity.progressBar.setVisibility(View.INVISIBLE);
		activity.location = location;
		WeatherCityActivity.useCurrentLocation(activity);
	}

	@Override
	public final void onLocationFailed() {
		activity.progressBar.setVisibility(View.INVISIBLE);
		// The last known location may be old, but it is still used rather than reporting a
		// failure.
		activity.location = LocationTracker.getLastKnownLocation();
		if (activity.location == null) {
			activity.locationPending = Boolean.FALSE;
			WeatherCityActivity.showLocateFailed(activity);
		} else {
			WeatherCityActivity.useCurrentLocation(activity);
		}
	}
}
