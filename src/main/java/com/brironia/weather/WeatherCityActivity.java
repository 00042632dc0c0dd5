/*
 * Runs the city picker opened from the weather screen. Typed text, through SearchInputWatcher and
 * a 1-second Timer, ends in startSearch, which asks WeatherManager for matching cities. Results
 * arrive through CityResultsReceiver, registered when the window attaches, and addCities turns the
 * maps into CityItem rows. Choosing a row saves the city name and location key, refreshes the
 * weather and closes. The locate row requests location permission with CurrentLocationTracker, and
 * useCurrentLocation saves the "lat,lon" pair and requests weather by coordinates. The static
 * helpers take the activity as a parameter and work on its package-private fields.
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
import com.ioslauncher.newest.R;
import com.brironia.LauncherPreferences;
import com.brironia.LauncherUtils;
import com.brironia.PermissionHelper;
import com.brironia.location.LocationTracker;
import com.brironia.weather.newWeather.WeatherManager;
import com.zenlanor.elegant.util.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class WeatherCityActivity extends BaseActivity implements
        View.OnClickListener, ListView.OnItemClickListener {
    /**
     * Rows behind the adapter: addCities appends to it and the clear button empties it.
     */
    List<CityItem> cities;
    CityListAdapter adapter;
    ListView cityList;
    Handler uiHandler;
    LinearLayout locateRow;
    Location location;
    ProgressBar progressBar;
    LocationTracker locationTracker;
    /**
     * onItemClick indexes this by the clicked row position, so its order must match the displayed
     * rows.
     */
    ArrayList<HashMap<String, String>> cityResults;
    Timer searchTimer;
    /**
     * Delay in milliseconds between startSearchTimer and the search task running.
     */
    int searchDelayMs = 1000;
    ImageView clearButton;
    EditText searchInput;

    /**
     * useCurrentLocation acts only while this is true and resets it every time; startSearch clears
     * it, so a text search cancels a pending location pick.
     */
    Boolean locationPending = false;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The null check keeps the receiver from being registered twice.
        if (resultsReceiver == null) {
            resultsReceiver = new CityResultsReceiver(this);
            resultsReceiver.context.registerReceiver(resultsReceiver, resultsReceiver.intentFilter);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (resultsReceiver != null)
            resultsReceiver.context.unregisterReceiver(resultsReceiver);
    }

    private CityResultsReceiver resultsReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LauncherUtils.setSystemBarsStyle(this, true, true);

        // If inflating the layout throws an Error, the activity finishes and skips the rest of
        // onCreate.
        try {
            setContentView(R.layout.b5);
        } catch (Error e) {
            finish();
            return;
        }

        this.cities = new ArrayList<>();

        adapter = new CityListAdapter(this, cities);
        this.uiHandler = new CitySearchHandler(this);

        progressBar = (ProgressBar) this.findViewById(R.id.hm);

        searchInput = (EditText) findViewById(R.id.hn);
        clearButton = (ImageView) findViewById(R.id.hl);
        // Hidden at start, because there is no text to clear yet.
        clearButton.setVisibility(View.INVISIBLE);
        locateRow = (LinearLayout) this.findViewById(R.id.ho);
        locateRow.setOnClickListener(this);
        cityList = (ListView) this.findViewById(R.id.hp);
        cityList.setOnItemClickListener(this);

        TextView cancelButton = (TextView) this.findViewById(R.id.hj);
        cancelButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        cityList.setAdapter(adapter);

        LinearLayout navbar = (LinearLayout) this
                .findViewById(R.id.h7);
        int statusBarHeight = DisplayUtils.getStatusBarHeight(this);
        if (statusBarHeight > 0) {
            navbar.setPadding(navbar.getPaddingLeft(),
                    statusBarHeight,
                    navbar.getPaddingRight(),
                    navbar.getPaddingBottom());
        }

        searchInput
                .addTextChangedListener(new SearchInputWatcher(this));

        // Set by WeatherActivity; when it is missing the default false gives the day background
        // g7.
        boolean isNight = getIntent().getBooleanExtra("is_night", false);
        if (isNight) {
            this.findViewById(R.id.bz).setBackgroundResource(R.drawable.g3);
        } else {
            this.findViewById(R.id.bz).setBackgroundResource(R.drawable.g7);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates and discards any scheduled search, so neither runs against a
        // destroyed activity.
        if (locationTracker != null) {
            locationTracker.stop();
        }
        if (searchTimer != null) {
            searchTimer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hj:
                this.finish();
                break;
            case R.id.hl:
                // setText("") also notifies the SearchInputWatcher; the timer is cancelled after
                // it so no search is left scheduled.
                this.searchInput.setText("");
                this.cities.clear();
                this.progressBar.setVisibility(View.INVISIBLE);
                if (searchTimer != null) {
                    searchTimer.cancel();
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.ho:
                PermissionHelper.requestLocation(
                        this,
                        new CurrentLocationTracker(this));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Throws if cityResults is null or has fewer entries than the list shows.
        String city = cityResults.get(position).get("city");
        String locationKey = cityResults.get(position).get("location_key");

        LauncherPreferences state = LauncherPreferences.getInstance();
        // The city name and location key are saved before the weather refresh, then the screen
        // closes.
        state.setCityName(city);
        state.setCityLocation(locationKey);
        WeatherManager.refresh(this);

        finish();
    }


    final void showList() {
        locateRow.setVisibility(View.GONE);
        cityList.setVisibility(View.VISIBLE);
    }

    static void cancelTimer(Timer timer) {
        // Throws NullPointerException for a null timer; callers must pass an existing one.
        timer.cancel();
    }

    // Schedules a search after the typing delay
    static Timer startSearchTimer(WeatherCityActivity activity) {
        // Each call creates a new Timer thread, and SearchTimerTask runs on that background
        // thread, not the UI thread.
        Timer timer = new Timer();
        timer.schedule(new SearchTimerTask(activity), activity.searchDelayMs);
        return timer;
    }

    static void showLocateFailed(WeatherCityActivity activity) {
        // Hides hv and shows j_, then removes the click listener so a failed locate row cannot be
        // tapped again.
        activity.locateRow.findViewById(R.id.hv).setVisibility(View.GONE);
        activity.locateRow.findViewById(R.id.j_).setVisibility(View.VISIBLE);
        activity.locateRow.setOnClickListener(null);
    }

    static void useCurrentLocation(WeatherCityActivity activity) {
        // Does nothing unless a location pick is pending and a Location is present; the pending
        // flag is cleared on every call.
        if (activity.locationPending) {
            Location location = activity.location;
            if (location != null) {
                double latitude = location.getLatitude();
                double longitude = activity.location.getLongitude();
                // Plain double concatenation, e.g. 48.85 and 2.35 give "48.85,2.35".
                LauncherPreferences.getInstance().setCityLocation(latitude + "," + longitude);
                WeatherManager.requestWeatherByCoords(activity, String.valueOf(latitude), String.valueOf(longitude));
                activity.finish();
            }
        }
        activity.locationPending = Boolean.FALSE;
    }

    static void startSearch(WeatherCityActivity activity) {
        // Shows progress, cancels any pending location pick, switches from the locate row to the
        // list, then sends the current search text.
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.locationPending = Boolean.FALSE;
        activity.showList();
        WeatherManager.requestWeatherByCity(activity, activity.searchInput.getText().toString());
    }

    static void addCities(WeatherCityActivity activity, ArrayList<HashMap<String, String>> list) {
        // A null or empty list leaves cities unchanged; rows are appended, not replaced, and the
        // adapter is not notified here.
        if (list != null && list.size() != 0) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                CityItem item = new CityItem();
                item.title = list.get(i).get("city");
                item.address = list.get(i).get("address");
                activity.cities.add(item);
            }
        }
    }
}
