/*
 * Covers the weather card on the home's first page, the city search screen and the detail screen,
 * all fed by the same server answers. The card and the detail screen show readings for the city
 * saved in preferences, and the picker saves whichever city is tapped. The unit toggle flips the
 * stored temperature type between 1 and 2. Server answers arrive on other threads, so checks pass
 * their condition to waitFor, while main-thread work that a click posts is run by idling the
 * looper.
 */
package com.brironia.weather;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.launcher3.BrironiaLauncher;
import com.brironia.LauncherPreferences;
import com.brironia.weather.newWeather.NewWeatherDetail;
import com.ioslauncher.newest.R;
import com.ioslauncher.newest.TestSupport;
import com.zenlanor.elegant.StoreTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The left page's weather card, the city picker and the detail screen, against the stand-in weather server. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest extends StoreTestSupport {

    @Before
    public void setUp() {
        // The app starts pointed at the stand-in server (its cached config, set by StoreTestSupport).
        app = TestSupport.startWithApps();
    }

    /**
     * Writes the same two preferences the picker writes, so the detail screen can start with a
     * city already chosen.
     */
    private static void saveCity(String name, String location) {
        LauncherPreferences.getInstance().setCityName(name);
        LauncherPreferences.getInstance().setCityLocation(location);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aCityPickedInThePickerShowsItsWeatherOnTheCard() throws Exception {
        // The launcher is built before the picker, so the card on page 0 already exists when the
        // pick is made.
        BrironiaLauncher launcher = Robolectric.buildActivity(BrironiaLauncher.class).setup().get();
        final View page = launcher.getWorkspace().getChildAt(0);
        final CityListActivity picker = Robolectric.buildActivity(CityListActivity.class).setup().get();
        ((EditText) picker.findViewById(R.id.hn)).setText("lon");
        // The search for "lon" must settle on exactly one match before position 0 is tapped.
        waitFor(() -> picker.cityItems.size() == 1);
        picker.resultList.performItemClick(null, 0, 0);
        assertEquals("London", LauncherPreferences.getInstance().getCityName());
        assertEquals("51.507,-0.128", LauncherPreferences.getInstance().getCityLocation());
        assertTrue(picker.isFinishing());
        // the card listens: the weather that the picker asked for shows on it
        waitFor(() -> "London".equals(text(page, R.id.gp)));
        assertEquals("14°", text(page, R.id.gs));
        // high / low: today 16/9, tomorrow 17/10 (weather.csv)
        assertEquals("16°/9°", text(page, R.id.gt));
        // Views gv and gw each hold a later day's high and low in their own gj; gv holds
        // tomorrow's.
        assertEquals("17°/10°", text(page.findViewById(R.id.gv), R.id.gj));
        assertEquals("15°/9°", text(page.findViewById(R.id.gw), R.id.gj));
        // a tap on the card opens the detail screen now that a city is saved
        page.findViewById(R.id.gn).performClick();
        assertEquals(NewWeatherDetail.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchListsTheServersMatches() throws Exception {
        final CityListActivity picker = Robolectric.buildActivity(CityListActivity.class).setup().get();
        ((EditText) picker.findViewById(R.id.hn)).setText("new");
        // Two matches for "new" are expected, in this order.
        waitFor(() -> picker.cityItems.size() == 2);
        assertEquals("New York", picker.cityItems.get(0).title);
        assertEquals("Newcastle upon Tyne", picker.cityItems.get(1).title);
        // The result list is shown once it has matches.
        assertEquals(View.VISIBLE, picker.resultList.getVisibility());
    }

    @Test
    public void detailScreenTogglesCelsiusAndFahrenheit() throws Exception {
        saveCity("London", "51.507,-0.128");
        final Activity detail = Robolectric.buildActivity(NewWeatherDetail.class).setup().get();
        final View root = detail.getWindow().getDecorView();
        // The city comes from preferences, so no picker is needed; the wait ends when the Celsius
        // reading arrives.
        waitFor(() -> "14°".equals(text(root, R.id.ha)));
        assertEquals("London", text(root, R.id.h8));

        root.findViewById(R.id.h2).performClick();
        // The toggle's redraw is posted, so the looper is drained before the views are read.
        shadowOf(Looper.getMainLooper()).idle();
        // 14 °C = 57.2 °F, today 9..16 °C = 48..60 °F
        assertEquals("57°", text(root, R.id.ha));
        // This screen writes high first, with spaces around the slash, unlike the card's "16°/9°".
        assertEquals("60° / 48°", text(root, R.id.hf));
        assertEquals(2, LauncherPreferences.getInstance().getTemperatureType());

        // A second tap returns to Celsius and type 1, so the toggle alternates between the two.
        root.findViewById(R.id.h2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("14°", text(root, R.id.ha));
        assertEquals(1, LauncherPreferences.getInstance().getTemperatureType());
    }

    @Test
    public void aFailedRequestShowsTheFailureToast() throws Exception {
        // The server knows no city at 0,0 and answers 404.
        saveCity("Nowhere", "0.0,0.0");
        // The controller is not kept, because only the toast matters here.
        Robolectric.buildActivity(NewWeatherDetail.class).setup();
        // The check passes once a toast with string oe has been shown.
        waitFor(() -> ShadowToast.showedToast(app.getString(R.string.oe)));
    }
}
