/*
 * Receives city search results by broadcast and posts each one to the activity's Handler as a
 * SearchResultRunnable, so the list is changed on that handler's thread.
 */
package com.brironia.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

final class SearchResultReceiver extends BroadcastReceiver{
	
	final CityListActivity activity;
	IntentFilter filter = new IntentFilter();
	
	public SearchResultReceiver(CityListActivity activity){
		this.activity = activity;
		filter.addAction("com.zenlanor.cma.weather.auto.complete.citys");
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.handler.post(new SearchResultRunnable(this, intent));
	}

}
