package com.brironia.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.ioslauncher.newest.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Receives the cities the weather server found for the typed text and lists them; with none, the
 * list holds one "no result" entry that cannot be picked.
 */
final class CityResultsReceiver extends BroadcastReceiver {

	final WeatherCityActivity activity;
	final Context context;
	final IntentFilter intentFilter = new IntentFilter("com.zenlanor.cma.weather.auto.complete.citys");

	CityResultsReceiver(WeatherCityActivity activity) {
		this.activity = activity;
		this.context = activity;
	}

	@Override
	public final void onReceive(Context c, Intent intent) {
		activity.progressBar.setVisibility(View.INVISIBLE);
		// Each reply replaces the list; earlier results are cleared first.
		activity.cityResults = (ArrayList<HashMap<String, String>>) intent.getSerializableExtra("info");
		activity.cities.clear();
		WeatherCityActivity.addCities(activity, activity.cityResults);
		// Empty after adding, whether the server found nothing or the reply held no usable city.
		if (activity.cities.isEmpty()) {
			CityItem item = new CityItem();
			item.title = activity.getString(R.string.ih);
			item.address = activity.getString(R.string.ig);
			activity.cities.add(item);
			// Removing the click listener keeps the placeholder row from being picked. A reply
			// with cities sets the listener again.
			activity.cityList.setOnItemClickListener(null);
		} else {
			activity.cityList.setOnItemClickListener(activity);
		}
		// Notifies only once the list, placeholder included, is final.
		activity.adapter.notifyDataSetChanged();
	}
}
