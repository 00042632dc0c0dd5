/*
 * Screen for choosing the weather city, either by typing a name or by using the device location.
 * Typed text goes through CitySearchWatcher, which after a delay asks WeatherManager for matches.
 * Results arrive by broadcast to SearchResultReceiver and become rows in cityItems for
 * CityListAdapter. Tapping a row stores the chosen city and coordinates, refreshes the weather and
 * closes the screen. Helper classes read and write its package-private fields directly.
 */
package com.brironia.weather;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.launcher3.BaseActivity;
import com.zenlanor.elegant.util.DisplayUtils;
import com.ioslauncher.newest.R;
import com.brironia.LauncherPreferences;
import com.brironia.LauncherUtils;
import com.brironia.PermissionHelper;
import com.brironia.location.LocationTracker;
import com.brironia.theme.WallpaperBlur;
import com.brironia.weather.newWeather.WeatherManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class CityListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LauncherUtils.setSystemBarsStyle(this, true, true);
		// If inflating the layout throws an Error, the activity finishes at once and the view
		// fields stay unset.
		try{
			setContentView(R.layout.b5);
		} catch (Error e) {
			finish();
			return;
		}
		// cityItems is shared by reference with the adapter, so later changes only need
		// notifyDataSetChanged.
		cityItems = new ArrayList<CityItem>();
        adapter = new CityListAdapter(this, cityItems);
        findViewById(R.id.bz).setBackgroundDrawable(WallpaperBlur.getWallpaperDrawableWithFallback(this));
        handler = new Handler();
        progressBar = (ProgressBar) findViewById(R.id.hm);
        searchEdit = (EditText) findViewById(R.id.hn);
        clearButton = (ImageView) findViewById(R.id.hl);
        clearButton.setVisibility(View.INVISIBLE);
        locationLayout = (LinearLayout)findViewById(R.id.ho);
        locationLayout.setOnClickListener(this);
        resultList = (ListView)findViewById(R.id.hp);
        resultList.setOnItemClickListener(this);
        backButton = (TextView)findViewById(R.id.hj);
        backButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
		resultList.setAdapter(adapter);
		LinearLayout titleLayout = (LinearLayout) findViewById(R.id.h7);
		int statusBarHeight = DisplayUtils.getStatusBarHeight(this);
		// The title row is pushed below the status bar by top padding equal to its height, keeping
		// the other padding sides.
		if(statusBarHeight > 0) {
			titleLayout.setPadding(titleLayout.getPaddingLeft(), statusBarHeight, titleLayout.getPaddingRight(), titleLayout.getPaddingBottom());
		}
        searchEdit.addTextChangedListener(new CitySearchWatcher(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(locator != null)
			locator.stop();
		if(searchTimer != null)
			searchTimer.cancel();
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The receiver is registered when the window attaches and unregistered on detach, so
		// results are delivered only while the screen is shown.
		searchReceiver = new SearchResultReceiver(this);
		searchReceiver.activity.registerReceiver(searchReceiver, searchReceiver.filter);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.hj:
			finish();
			break;
		case R.id.hl:
			// Clearing also cancels any pending delayed search, so it cannot start after the list
			// was emptied.
			searchEdit.setText("");
			cityItems.clear();
			progressBar.setVisibility(View.INVISIBLE);
			if(searchTimer != null)
				searchTimer.cancel();
			adapter.notifyDataSetChanged();
			break;
		case R.id.ho:
			PermissionHelper.requestLocation(this, new LocationLookupTask(this));
			break;
		}
	}
	
	@Override
	public void onDetachedFromWindow() {
		if(searchReceiver != null)
			searchReceiver.activity.unregisterReceiver(searchReceiver);
		super.onDetachedFromWindow();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Positions in searchResults and cityItems match, because SearchResultRunnable builds one
		// row per result and removes this listener for the placeholder row. Coordinates are stored
		// as "latitude,longitude" text.
		String city = searchResults.get(position).get("city");
		String latitude = searchResults.get(position).get("latitude");
		String longitude = searchResults.get(position).get("longitude");
		LauncherPreferences prefs = LauncherPreferences.getInstance();
		prefs.setCityName(city);
		prefs.setCityLocation(latitude+","+longitude);
		WeatherManager.refresh(this);
		finish();
	}
	
	final void showResultList() {
		locationLayout.setVisibility(View.GONE);
		resultList.setVisibility(View.VISIBLE);
	}

	SearchResultReceiver searchReceiver;
	ImageView clearButton;
	EditText searchEdit;
	CityListAdapter adapter;
	List<CityItem> cityItems;
	ListView resultList;
	ArrayList<HashMap<String, String>> searchResults;
	Handler handler;
	ProgressBar progressBar;
	Timer searchTimer;
	int searchDelay = 1000;// delay in ms before the typed text is searched
	LinearLayout locationLayout;
	/**
	 * True while a lookup started from the location row is pending; a typed search clears it, so a
	 * late fix is not applied.
	 */
	Boolean locating = false;
	LocationTracker locator;
	Location location;
	private TextView backButton;
}
