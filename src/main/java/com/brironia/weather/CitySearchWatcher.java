/*
 * Text watcher for the city search box that debounces input. Each change cancels the pending Timer
 * and schedules a new SearchTimerTask after the activity's searchDelay, so only text left
 * unchanged for that long triggers a search. It first checks for a connected network; without one,
 * it only shows a toast.
 */
package com.brironia.weather;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.ioslauncher.newest.R;
import com.brironia.ToastUtils;

import java.util.Timer;

final class CitySearchWatcher implements TextWatcher{

	@Override
	public final void onTextChanged(CharSequence cs, int start, int before,
			int count) {
		boolean networkAvailable = false;

		ConnectivityManager connectivityManager = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			NetworkInfo[] networkInfo = connectivityManager
					.getAllNetworkInfo();
			if (networkInfo != null) {
				// Any one network in the CONNECTED state is enough.
				for (int i = 0; i < networkInfo.length; i++) {
					NetworkInfo.State state = networkInfo[i].getState();
					if (state == NetworkInfo.State.CONNECTED) {
						networkAvailable = true;
						break;
					}
				}
			}
		}


		if (!networkAvailable) {
			ToastUtils.showToast(activity, R.string.dz, Toast.LENGTH_SHORT);
		} else {
			// Empty text hides the clear button and cancels the pending search without scheduling
			// another.
			if (cs.length() == 0) {
				activity.clearButton.setVisibility(View.INVISIBLE);
				if (activity.searchTimer != null)
					activity.searchTimer.cancel();
			} else {
				activity.clearButton.setVisibility(View.VISIBLE);
				if(activity.searchTimer != null)
					activity.searchTimer.cancel();
				// Restart the delayed search on every change
				Timer searchTimer = new Timer();
				// The timer task fires on the Timer's background thread, so it hands off to this
				// Handler, created on the calling thread's looper, before touching views.
				CityListHandler cityHandler = new CityListHandler(activity);
				SearchTimerTask searchTimerTask = new SearchTimerTask(activity, cityHandler);
				searchTimer.schedule(searchTimerTask, activity.searchDelay);
				activity.searchTimer = searchTimer;
			}
		}
	}
	
	@Override
	public final void afterTextChanged(Editable s) {}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {}
	
	CitySearchWatcher(CityListActivity activity){
		this.activity = activity;
	}
	
	final CityListActivity activity;
}
