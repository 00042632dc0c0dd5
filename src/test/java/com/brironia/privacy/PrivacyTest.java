/*
 * Covers the hidden-apps feature under Robolectric: a launcher is set up before each test, and
 * then the PIN screen, the app picker and the hidden-app list are each built directly. The PIN
 * tests tap key views and idle the main looper so the work that follows can run. A correct entry
 * is expected to start PrivacyAppListActivity and to finish the PIN screen. The password is kept
 * in the AppSettings singleton, which the tests both seed and read. The last test hides Calculator
 * through the picker, then checks that it leaves the workspace and is the only entry in the hidden
 * list.
 */
package com.brironia.privacy;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.launcher3.BrironiaLauncher;
import com.android.launcher3.BrironiaLauncherTest;
import com.android.launcher3.Launcher;
import com.brironia.AppSettings;
import com.ioslauncher.newest.R;
import com.ioslauncher.newest.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {

    @Before
    public void setUp() {
        TestSupport.startWithApps();
        // The launcher is set up here first, and the hiding test reads it back later through
        // Launcher.getLauncher().
        Robolectric.buildActivity(BrironiaLauncher.class).setup();
    }

    private static PrivacyPasswordActivity openPinScreen() {
        return Robolectric.buildActivity(PrivacyPasswordActivity.class).setup().get();
    }

    /** Taps the keys, then lets the animations that follow end. */
    private static void type(PrivacyPasswordActivity screen, int... keys) {
        for (int key : keys) {
            screen.findViewById(key).performClick();
        }
        // Idling for a fixed second, rather than calling idle(), also runs work that was posted
        // with a delay of up to that long.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void assertOpensAppList(PrivacyPasswordActivity screen) {
        assertEquals(PrivacyAppListActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void createsAPinThenChecksIt() {
        PrivacyPasswordActivity create = openPinScreen();
        // A fresh screen with no stored password is expected to ask for a new one.
        assertEquals("Set a password", ((TextView) create.findViewById(R.id.gc)).getText().toString());
        type(create, R.id.fw, R.id.g0, R.id.fz, R.id.fu);
        // The first entry of 1234 is not saved; only the matching second entry stores it.
        assertNull(AppSettings.getInstance().getPassword());
        type(create, R.id.fw, R.id.g0, R.id.fz, R.id.fu);
        assertEquals("1234", AppSettings.getInstance().getPassword());
        assertOpensAppList(create);

        // Opening the screen again once a password exists puts it into checking rather than
        // creating.
        PrivacyPasswordActivity check = openPinScreen();
        assertEquals(View.VISIBLE, check.findViewById(R.id.gd).getVisibility());
        check.findViewById(R.id.hs).performClick();
        type(check, R.id.fw, R.id.g0, R.id.fz, R.id.fu);
        assertOpensAppList(check);
    }

    @Test
    public void aWrongPinShowsTheMessageAndClearsTheEntry() {
        // Seeding the password directly skips the create flow, so the screen opens in check mode.
        AppSettings.getInstance().setPassword("1234");
        PrivacyPasswordActivity check = openPinScreen();
        // Four taps of a single other key make a wrong PIN. This must show the message, empty the
        // entry view's drawable and start nothing.
        type(check, R.id.fv, R.id.fv, R.id.fv, R.id.fv);
        TextView message = check.findViewById(R.id.k5);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("Wrong password", message.getText().toString());
        assertNull(((ImageView) check.findViewById(R.id.fp)).getDrawable());
        assertNull(shadowOf(check).getNextStartedActivity());
        // The same screen still accepts the right PIN afterwards, so one wrong try does not lock
        // it.
        type(check, R.id.fw, R.id.g0, R.id.fz, R.id.fu);
        assertOpensAppList(check);
    }

    @Test
    public void aHiddenAppLeavesTheHomeAndShowsInThePrivacyGrid() {
        Launcher launcher = Launcher.getLauncher();
        // Calculator starts out on the workspace, and findIcon searches the workspace view tree
        // for it.
        assertNotNull(BrironiaLauncherTest.findIcon(launcher.getWorkspace(), "Calculator"));

        PrivacySelectActivity select = Robolectric.buildActivity(PrivacySelectActivity.class).setup().get();
        GridView grid = select.findViewById(R.id.hr);
        int position = positionOf(grid, "Calculator");
        // performItemClick needs the row's view, so the found position must lie among the laid-out
        // children of the grid.
        grid.performItemClick(grid.getChildAt(position), position, position);
        select.findViewById(R.id.ah).performClick();
        // Idling runs the work that the confirm click posted before the workspace is checked
        // again.
        shadowOf(getMainLooper()).idle();

        assertNull(BrironiaLauncherTest.findIcon(launcher.getWorkspace(), "Calculator"));
        PrivacyAppListActivity list = Robolectric.buildActivity(PrivacyAppListActivity.class).setup().get();
        GridView hidden = list.findViewById(R.id.hr);
        // Only Calculator was hidden, so the list holds exactly one item.
        assertEquals(1, hidden.getAdapter().getCount());
        assertEquals("Calculator", ((AppListItem) hidden.getAdapter().getItem(0)).appInfo.title.toString());
    }

    /**
     * Searches the adapter rather than the laid-out children, so items off screen are found too.
     * contentEquals compares the title text even when it is not a String, and when nothing matches
     * the test fails with the title named.
     */
    private static int positionOf(GridView grid, String title) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (title.contentEquals(((AppListItem) grid.getAdapter().getItem(i)).appInfo.title)) {
                return i;
            }
        }
        throw new AssertionError(title);
    }
}
