/*
 * Exercises the weather screen and its city picker against the server the suite is set up with.
 * Preferences hold the city's name and its "latitude,longitude" text, and the screen requests
 * weather for that city. The picker writes both values, from a search or from a GPS fix, and then
 * finishes. Answers arrive on other threads, so checks that need one pass their condition to
 * StoreTestSupport's waitFor. Clicks that only change what is already loaded are checked at once.
 */
package com.brironia.weather;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brironia.LauncherPreferences;
import com.ioslauncher.newest.R;
import com.ioslauncher.newest.TestSupport;
import com.zenlanor.elegant.StoreTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The other version's weather screens, against the stand-in weather server. */
@RunWith(RobolectricTestRunner.class)
public class WeatherScreensTest extends StoreTestSupport {

    @Before
    public void setUp() {
        // The app field is inherited from StoreTestSupport and is set afresh for each test.
        app = TestSupport.startWithApps();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void weatherScreenShowsTheServersValuesAndTogglesTheUnit() throws Exception {
        // The city is saved before the activity is built, so the screen has a city to ask for as
        // it starts.
        LauncherPreferences.getInstance().setCityName("London");
        LauncherPreferences.getInstance().setCityLocation("51.507,-0.128");
        final WeatherActivity screen = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        // Both the current reading and all 24 rows of list ea must be in before the remaining
        // checks run.
        waitFor(() -> "14".equals(text(screen.findViewById(R.id.gx), R.id.jr))
                && ((ListView) screen.findViewById(R.id.ea)).getCount() == 24);
        assertEquals("London", text(screen.findViewById(R.id.ed), R.id.ji));
        // weather.csv: today 16/9, sunrise 05:12, sunset 20:31, wind 17, humidity 72
        assertEquals("16", text(screen.findViewById(R.id.eg), R.id.jm));
        assertEquals("9", text(screen.findViewById(R.id.eg), R.id.jp));
        assertEquals("05:12", text(screen.findViewById(R.id.ee), R.id.jx));
        assertEquals("20:31", text(screen.findViewById(R.id.ef), R.id.jx));
        assertEquals("17 km/h", text(screen.findViewById(R.id.ei), R.id.jx));
        assertEquals("72%", text(screen.findViewById(R.id.eh), R.id.jx));
        assertEquals(7, ((RecyclerView) screen.findViewById(R.id.eb)).getAdapter().getItemCount());

        // The switch to Fahrenheit is checked without waiting. 14 °C is 57.2 °F, shown as 57. 16
        // °C is 60.8 °F yet 60 is expected, so the fraction is dropped rather than rounded.
        screen.findViewById(R.id.ec).performClick();
        assertEquals("57", text(screen.findViewById(R.id.gx), R.id.jr));
        assertEquals("60", text(screen.findViewById(R.id.eg), R.id.jm));
        assertEquals(2, LauncherPreferences.getInstance().getTemperatureType());
        // The last broadcast sent tells other parts of the app that the unit changed.
        assertEquals("action_changed_temperature_type", shadowOf(app).getBroadcastIntents().get(
                shadowOf(app).getBroadcastIntents().size() - 1).getAction());

        // View ji is the one that showed "London", and tapping it starts the city picker.
        screen.findViewById(R.id.ji).performClick();
        assertEquals(WeatherCityActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void citySearchPickSavesTheCityAndRefreshes() throws Exception {
        final WeatherCityActivity picker = Robolectric.buildActivity(WeatherCityActivity.class).setup().get();
        ((EditText) picker.findViewById(R.id.hn)).setText("new");
        // Typing "new" sets off a search, and the picker's cities list fills from the server's
        // answer.
        waitFor(() -> picker.cities.size() == 2);
        assertEquals("Newcastle upon Tyne", picker.cities.get(1).title);
        assertEquals(View.VISIBLE, picker.cityList.getVisibility());

        // Position 1 picks the second match; its name and location are saved, then the picker
        // finishes.
        picker.cityList.performItemClick(null, 1, 1);
        assertEquals("Newcastle upon Tyne", LauncherPreferences.getInstance().getCityName());
        assertEquals("54.978,-1.618", LauncherPreferences.getInstance().getCityLocation());
        assertTrue(picker.isFinishing());
        // Saving a city also sets off a weather request, whose answer is stored as the current
        // weather JSON.
        waitFor(() -> LauncherPreferences.getInstance().getCurrentWeatherJson() != null);
    }

    @Test
    public void myLocationSavesTheNearestCity() throws Exception {
        // Both location permissions and an enabled GPS provider are set up before tapping ho asks
        // for a fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        final WeatherCityActivity picker = Robolectric.buildActivity(WeatherCityActivity.class).setup().get();
        picker.findViewById(R.id.ho).performClick();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.857);
        fix.setLongitude(2.352);
        shadowOf(manager).simulateLocation(fix);
        // Idling delivers the simulated fix. The location is saved at once in the same "lat,lon"
        // form, and only the name waits for the server.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(picker.isFinishing());
        assertEquals("48.857,2.352", LauncherPreferences.getInstance().getCityLocation());
        waitFor(() -> "Paris".equals(LauncherPreferences.getInstance().getCityName()));
    }
}
