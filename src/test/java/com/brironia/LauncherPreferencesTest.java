/*
 * Checks the stored swipe-down mode: after clearAll the singleton reports 1, and a value set
 * through setSwipeDownMode is read back.
 */
package com.brironia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LauncherPreferencesTest {

    @Test
    public void swipeDownModeDefaultsToControlCenterAndIsStored() {
        // init must run with the application before getInstance, and clearAll removes values left
        // by other tests so that the default shows.
        LauncherPreferences.init(RuntimeEnvironment.getApplication());
        LauncherPreferences prefs = LauncherPreferences.getInstance();
        prefs.clearAll();
        assertEquals(1, prefs.getSwipeDownMode());
        prefs.setSwipeDownMode(2);
        assertEquals(2, prefs.getSwipeDownMode());
    }
}
