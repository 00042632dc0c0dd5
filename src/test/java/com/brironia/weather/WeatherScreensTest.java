package com.brironia.weather;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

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
        app = TestSupport.startWithApps();
    }

    @Test
    public void citySearchPickSavesTheCityAndRefreshes() throws Exception {
        final WeatherCityActivity picker = Robolectric.buildActivity(WeatherCityActivity.class).setup().get();
        ((EditText) picker.findViewById(R.id.hn)).setText("new");
        waitFor(() -> picker.cities.size() == 2);
        assertEquals("Newcastle upon Tyne", picker.cities.get(1).title);
        assertEquals(View.VISIBLE, picker.cityList.getVisibility());

        picker.cityList.performItemClick(null, 1, 1);
        assertEquals("Newcastle upon Tyne", LauncherPreferences.getInstance().getCityName());
        assertEquals("54.978,-1.618", LauncherPreferences.getInstance().getCityLocation());
        assertTrue(picker.isFinishing());
        waitFor(() -> LauncherPreferences.getInstance().getCurrentWeatherJson() != null);
    }

    @Test
    public void myLocationSavesTheNearestCity() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        final WeatherCityActivity picker = Robolectric.buildActivity(WeatherCityActivity.class).setup().get();
        picker.findViewById(R.id.ho).performClick();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.857);
        fix.setLongitude(2.352);
        shadowOf(manager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(picker.isFinishing());
        assertEquals("48.857,2.352", LauncherPreferences.getInstance().getCityLocation());
        waitFor(() -> "Paris".equals(LauncherPreferences.getInstance().getCityName()));
    }
}
