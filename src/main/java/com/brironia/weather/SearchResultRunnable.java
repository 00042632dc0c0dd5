/*
 * Turns the broadcast's "info" extra, a list of maps, into CityItem rows, and keeps the raw list
 * in searchResults for click handling.
 */
package com.brironia.weather;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import com.ioslauncher.newest.R;

final class SearchResultRunnable implements Runnable {
	
	final SearchResultReceiver receiver;
	final Intent intent;

	SearchResultRunnable(SearchResultReceiver receiver, Intent intent) {
		this.receiver = receiver;
		this.intent = intent;
	}

	@Override
	public final void run() {
	    // The whole update sits in a try that catches and ignores any Throwable.
	    try{
	        CityListActivity activity = receiver.activity;
	        activity.progressBar.setVisibility(View.INVISIBLE);
	        // Replacing searchResults and rebuilding cityItems from it keeps the two lists
	        // index-aligned for onItemClick.
	        activity.searchResults = (ArrayList<HashMap<String, String>>)intent.getSerializableExtra("info");
	        activity.cityItems.clear();
	        if(activity.searchResults != null && activity.searchResults.size() != 0) {
		        for(int i = 0; i < activity.searchResults.size(); i++){
		        	CityItem item = new CityItem();
		            item.title = activity.searchResults.get(i).get("city");
		            item.address = activity.searchResults.get(i).get("address");
		            activity.cityItems.add(item);
		        }
	        }
			// A null or empty result leaves cityItems empty and reaches this branch.
			if(activity.cityItems.isEmpty()){
				// Show a non-clickable "no result" entry
				CityItem item = new CityItem();
				item.title = activity.getString(R.string.ih);
				item.address = activity.getString(R.string.ig);
				activity.cityItems.add(item);
				activity.adapter.notifyDataSetChanged();
				activity.resultList.setOnItemClickListener(null);
			} else {
				activity.adapter.notifyDataSetChanged();
				// The click listener is put back when real results arrive, because an earlier
				// empty result removed it.
				activity.resultList.setOnItemClickListener(activity);
			}
	    }catch (Throwable e){
	    	
	    }
	}
}
