/*
 * Location callback for a lookup started by LocationLookupTask. A found fix, or the last known
 * location on failure, is saved as the city coordinates and weather is requested by coordinates.
 * The activity then finishes, but only while it is still locating. With no location at all, it
 * reverts to the result list and shows a toast.
 */
package com.brironia.weather;

import android.content.Context;
import android.location.Location;
import android.view.View;
import android.widget.Toast;

import com.ioslauncher.newest.R;
import com.brironia.LauncherPreferences;
import com.brironia.ToastUtils;
import com.brironia.location.LocationOptions;
import com.brironia.location.LocationTracker;
import com.brironia.weather.newWeather.WeatherManager;

final class CityLocationListener extends LocationTracker{

	CityLocationListener(LocationLookupTask parent, Context context, LocationOptions options) {
		super(context, options);
		this.parent = parent;
	}
	
	final LocationLookupTask parent;

	@Override
	public final void onLocationFound(Location location) {
		CityListActivity activity = parent.activity;
		activity.progressBar.setVisibility(View.INVISIBLE);
		activity.location = location;
		// A fix that arrives after a typed search has cleared locating is recorded but not
		// applied.
		if(activity.locating && activity.location != null) {
			LauncherPreferences prefs = LauncherPreferences.getInstance();
			double lat =  activity.location.getLatitude();
			double lon =  activity.location.getLongitude();
			// Coordinates are stored in the same "lat,lon" text form that CityListActivity uses
			// for picked rows.
			prefs.setCityLocation(lat+","+lon);
			WeatherManager.requestWeatherByCoords(activity, String.valueOf(lat),String.valueOf(lon));
			activity.finish();
		}
		activity.locating = false;
		// Tracking stops once the first fix has been handled.
		stop();
	}
	
	@Override
	public final void onLocationFailed() {
		CityListActivity activity = parent.activity;
		activity.progressBar.setVisibility(View.INVISIBLE);
		// Fall back to the last known location
		activity.location = LocationTracker.getLastKnownLocation();
		if (activity.location != null) {
			if (activity.locating) {
				LauncherPreferences prefs = LauncherPreferences.getInstance();
				double lat = activity.location.getLatitude();
				double lon = activity.location.getLongitude();
				prefs.setCityLocation(lat+","+lon);
				WeatherManager.requestWeatherByCoords(activity, String.valueOf(lat),String.valueOf(lon));
		    	activity.finish();
			}
			activity.locating = false;
		} else {
	    	activity.locating = false;
	    	activity.showResultList();
	    	ToastUtils.showToast(activity, R.string.d3, Toast.LENGTH_LONG);
		}
	}
}
