/*
 * Starts a device location lookup once location permission is handled. It shows progress, marks
 * the activity as locating, swaps the visibility of two views in the location row, disables
 * further taps on that row and starts a CityLocationListener. If starting throws, the failure path
 * runs so the last known location can still be used.
 */
package com.brironia.weather;

import android.view.View;

import com.ioslauncher.newest.R;
import com.brironia.location.LocationOptions;

final class LocationLookupTask implements Runnable {

	LocationLookupTask(CityListActivity activity) {
		this.activity = activity;
	}
	
	final CityListActivity activity;

	@Override
	public final void run() {
		activity.progressBar.setVisibility(View.VISIBLE);
		activity.locating = true;
    	activity.locationLayout.findViewById(R.id.hv).setVisibility(View.GONE);
    	activity.locationLayout.findViewById(R.id.hw).setVisibility(View.VISIBLE);
    	activity.locationLayout.setOnClickListener(null);
		try {
			activity.locator = new CityLocationListener(this, activity.getApplicationContext(), new LocationOptions());
			activity.locator.start();
		} catch (SecurityException e) {
			activity.locator.stop();
			activity.locator.onLocationFailed();
		} catch (Exception e) {
			activity.locator.stop();
			activity.locator.onLocationFailed();
		}
	}
	
}
