/*
 * Drives the desktop settings hub and its pages under Robolectric on top of a launcher set up
 * before each test. Preference rows are clicked through the ListView as a tap would click them,
 * and the intents the app records are read instead of being started. Pages are built by hand from
 * those intents, and the advanced_item extra chooses which AdvancedActivity page shows.
 * Confirmations go through the latest dialog. Settings that need a restart are checked by the
 * killed process and the home intent left behind. The tests cover backup and restore, label
 * colour, icon size, the lock plug-in with and without its package, and a full reset.
 */
package com.brironia.settings;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Process;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.launcher3.BrironiaLauncher;
import com.android.launcher3.BubbleTextView;
import com.android.launcher3.Workspace;
import com.brironia.LauncherPreferences;
import com.brironia.LauncherUtils;
import com.brironia.activity.AboutDesktop;
import com.ioslauncher.newest.R;
import com.ioslauncher.newest.TestSupport;
import com.ioslauncher.plugin.locker.LockScreenService;
import com.zenlanor.lockscreen.aidl.LockScreenManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The desktop settings hub and its pages, as the control center opens them over the home. */
@RunWith(RobolectricTestRunner.class)
public class DesktopSettingsTest {
    /**
     * The application from startWithApps; started activities are read from its shadow, which sees
     * the starts made from any of the activities.
     */
    private Application app;
    private BrironiaLauncher launcher;

    @Before
    public void setUp() {
        app = TestSupport.startWithApps();
        launcher = Robolectric.buildActivity(BrironiaLauncher.class).setup().get();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Builds and resumes the activity, then drains the main looper so that work posted during
     * setup has run before the test reads the activity.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * Only the advanced_item extra is set; the class comes from the type argument given to open.
     */
    private static Intent page(int item) {
        return new Intent().putExtra("advanced_item", item);
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** Clicks the preference row with this key, as a tap on the page's list does. */
    private static void clickPreference(Activity activity, String key) {
        ListView list = activity.findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                // getView builds a fresh row view for the item, and passing i as both the position
                // and the id sends the click to the list's item listener as a real tap would.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                shadowOf(getMainLooper()).idle();
                // Stops at the first row with the key; if no row has it, the test fails with the
                // key named.
                return;
            }
        }
        throw new AssertionError("no row " + key);
    }

    private static void clickRow(Activity activity, int position) {
        // Unlike clickPreference, this clicks by position in the page's own list rather than by
        // preference key.
        ListView list = activity.findViewById(R.id.ce);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(getMainLooper()).idle();
    }

    /** The confirming button of the shown MessageDialog. */
    private static Dialog confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Idling after the click lets the work posted by the confirmed action run before the test
        // looks at its effects.
        dialog.findViewById(R.id.dialogNegativeButton).performClick();
        shadowOf(getMainLooper()).idle();
        return dialog;
    }

    private void assertRestarted() {
        // A restart is recognised by two effects together: this process was killed, and a home
        // intent for BrironiaLauncher was recorded.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        Intent home = nextStarted();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(BrironiaLauncher.class.getName(), home.getComponent().getClassName());
    }

    private BubbleTextView anIcon() {
        return findIcon(launcher.getWorkspace());
    }

    /**
     * A depth-first search that returns the first BubbleTextView found, descending into every
     * nested ViewGroup, and null when the tree has none.
     */
    private static BubbleTextView findIcon(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            BubbleTextView icon = child instanceof BubbleTextView ? (BubbleTextView) child
                    : child instanceof ViewGroup ? findIcon((ViewGroup) child) : null;
            if (icon != null) {
                return icon;
            }
        }
        return null;
    }

    @Test
    public void eachPageOpensFromTheHub() {
        // The overview's settings button (like the control center's tile) opens the hub.
        launcher.findViewById(R.id.overview_settings).performClick();
        Intent start = nextStarted();
        assertEquals(DesktopSettings.class.getName(), start.getComponent().getClassName());
        DesktopSettings hub = open(DesktopSettings.class, start);
        // Each row gives the preference key, the page class it must start, the advanced_item extra
        // it must carry (-1 when there is none), and the title expected on the page, or null to
        // skip the title check.
        Object[][] rows = {
                {"text_color", AdvancedActivity.class, 1005, "Label colour"},
                {"swipe_down", AdvancedActivity.class, 1006, "Swipe down"},
                {"grid", GridSettingActivity.class, -1, "Desktop grid"},
                {"icon_size", AdjustIconSizeActivity.class, -1, null},
                {"lock", LockerActivity.class, -1, null},
                {"notification", NotificationActivity.class, -1, null},
                {"about", AboutDesktop.class, -1, "About"},
                {"general", AdvancedActivity.class, 1002, "General"},
        };
        for (Object[] row : rows) {
            clickPreference(hub, (String) row[0]);
            Intent intent = nextStarted();
            assertEquals(((Class<?>) row[1]).getName(), intent.getComponent().getClassName());
            // With a default of -1, a missing extra compares equal to the table's -1; row[2] is
            // boxed, so assertEquals compares two Integers.
            assertEquals(row[2], intent.getIntExtra("advanced_item", -1));
            // asSubclass keeps the Activity bound that open needs while the class comes from the
            // untyped table.
            Activity page = open(((Class<?>) row[1]).asSubclass(Activity.class), intent);
            assertFalse(page.isFinishing());
            if (row[3] != null) {
                // GridSettingActivity keeps its title under a different id from the other pages.
                TextView title = page.findViewById(page instanceof GridSettingActivity ? R.id.jb : R.id.z);
                assertEquals(row[3], title.getText().toString());
            }
        }
        // The general page is the one whose answer the hub waits for (the reset).
        assertEquals(DesktopSettings.REQUEST_GENERAL, shadowOf(hub).getNextStartedActivityForResult().requestCode);
        // The grid page's rows ask for items that have no page of their own: the general page shows.
        assertEquals("General", ((TextView) open(AdvancedActivity.class, page(1009)).findViewById(R.id.z)).getText().toString());
    }

    @Test
    public void backupThenRestoreBringsBackAChangedSetting() throws Exception {
        // Both storage permissions are granted first so that the backup and the restore can go
        // ahead in this test.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Mode 2 is the value the backup captures. It is set to 1 after saving, so a working
        // restore shows as 2 again.
        LauncherPreferences.getInstance().setTextColorMode(2);
        AdvancedActivity general = open(AdvancedActivity.class, page(1002));
        clickPreference(general, "backup");
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.d_)).setText("before");
        confirmDialog();
        LauncherPreferences.getInstance().setTextColorMode(1);

        clickPreference(general, "restore");
        Intent intent = nextStarted();
        // The restore row opens AdvancedActivity again, with the extra 1008 choosing the restore
        // list.
        assertEquals(1008, intent.getIntExtra("advanced_item", -1));
        AdvancedActivity restore = open(AdvancedActivity.class, intent);
        ListView list = restore.findViewById(R.id.ce);
        // Only the single backup made above is listed, at position 0.
        assertEquals(1, list.getAdapter().getCount());
        clickRow(restore, 0);
        confirmDialog();

        // The launcher restarts and reads the restored preferences.
        assertRestarted();
        // Default shared preferences are kept in shared_prefs/<package>_preferences.xml next to
        // the files directory, so the file is read directly to see what the restore wrote to disk.
        File prefs = new File(app.getFilesDir().getParent(), "shared_prefs/" + app.getPackageName() + "_preferences.xml");
        // An entry text_color_mode with value 2 shows the backed-up mode rather than the 1 set
        // afterwards.
        assertTrue(new String(Files.readAllBytes(prefs.toPath()), "UTF-8").contains("name=\"text_color_mode\" value=\"2\""));
    }

    @Test
    public void aBackupThatCannotBeWrittenIsNotReportedAsSaved() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AdvancedActivity general = open(AdvancedActivity.class, page(1002));
        clickPreference(general, "backup");
        // Longer than a file name may be, so no file of this backup can be written.
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.d_)).setText("b".repeat(300));
        confirmDialog();
        // showedToast looks for a toast with exactly this string, and none may have been shown.
        assertFalse(ShadowToast.showedToast(app.getString(R.string.m8)));
    }

    @Test
    public void labelColourPageChangesTheHomeLabels() {
        // Labels start out white before any colour mode is chosen.
        assertEquals(Color.WHITE, anIcon().getCurrentTextColor());
        AdvancedActivity page = open(AdvancedActivity.class, page(1005));
        // Row 2 stores mode 2, and choosing a row finishes the page.
        clickRow(page, 2);
        assertEquals(2, LauncherPreferences.getInstance().getTextColorMode());
        assertTrue(page.isFinishing());
        // The home icon's colour changes without a restart and matches the colour LauncherUtils
        // gives for mode 2.
        assertNotEquals(Color.WHITE, anIcon().getCurrentTextColor());
        assertEquals(LauncherUtils.getTextColorForMode(), anIcon().getCurrentTextColor());
    }

    @Test
    public void iconSizeConfirmStoresTheFactorTheHomeApplies() {
        // Compound drawables come in the order left, top, right, bottom, so index 1 is the icon
        // above the label, measured here before any scaling.
        int normal = anIcon().getCompoundDrawables()[1].getBounds().width();
        AdjustIconSizeActivity page = open(AdjustIconSizeActivity.class, null);
        ((ScaleSeekBar) page.findViewById(R.id.c_)).setValue(4);
        page.findViewById(R.id.cb).performClick();
        confirmDialog();
        assertEquals(4, LauncherPreferences.getInstance().getAppIconSizeFactor());
        assertRestarted();

        // After the restart, TestSupport.reset and a new launcher read the stored factor back, as
        // a real relaunch would.
        TestSupport.reset();
        launcher = Robolectric.buildActivity(BrironiaLauncher.class).setup().get();
        shadowOf(getMainLooper()).idle();
        int size = launcher.getDeviceProfile().iconSizePx;
        // The device profile's icon size stays unscaled; the factor shows only in the drawn
        // bounds.
        assertEquals(normal, size);
        // Math.round keeps the expected width whole: with an icon size of 100 px, for example,
        // factor 4 must give 108 px.
        assertEquals(Math.round(size * 1.08f), anIcon().getCompoundDrawables()[1].getBounds().width());
    }

    @Test
    public void lockPageWithoutThePlugInOffersTheStore() {
        LockerActivity page = open(LockerActivity.class, null);
        // Without the plug-in package installed, turning the option on shows a prompt instead.
        clickPreference(page, "double_click_lock");
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.r0), ((TextView) prompt.findViewById(R.id.dialogMessage)).getText().toString());
        confirmDialog();
        assertEquals("market://details?id=com.ioslauncher.plugin.locker", nextStarted().getDataString());
        ListView list = page.findViewById(android.R.id.list);
        // The first row, the double-tap option, is expected to stay unchecked while the plug-in is
        // missing.
        assertFalse(((CheckBoxPreference) list.getAdapter().getItem(0)).isChecked());
    }

    @Test
    public void lockPageWithThePlugInReachesItsServiceAndADoubleTapLocks() {
        // A PackageInfo with only the name set lets the package manager report the plug-in as
        // installed.
        PackageInfo plugin = new PackageInfo();
        plugin.packageName = "com.ioslauncher.plugin.locker";
        shadowOf(app.getPackageManager()).installPackage(plugin);
        // A bind to the plug-in's LockScreenService component is answered with the binder of a
        // service set up in this process, so calls reach that service directly.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(plugin.packageName, plugin.packageName + ".LockScreenService"),
                Robolectric.setupService(LockScreenService.class).onBind(null));

        // Turned on before the 500 ms bind has ended: the call waits for the service.
        clickPreference(open(LockerActivity.class, null), "double_click_lock");
        // One second of looper time covers the 500 ms bind delay, so the waiting call reaches the
        // service.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(LockScreenManager.getInstance(app).isLocked());

        Workspace workspace = launcher.getWorkspace();
        float x = workspace.getWidth() / 2f;
        // The taps land at the centre of the width and at 60% of the height, inside the workspace
        // and away from its edges.
        float y = workspace.getHeight() * 0.6f;
        long t = SystemClock.uptimeMillis();
        // Each pair is {offset in ms from t, action}: two taps of 60 ms each, the second starting
        // 160 ms after the first, which the launcher must read as a double tap.
        for (long[] e : new long[][]{{0, MotionEvent.ACTION_DOWN}, {60, MotionEvent.ACTION_UP},
                {160, MotionEvent.ACTION_DOWN}, {220, MotionEvent.ACTION_UP}}) {
            // Every event shares the down time t, has the event time t plus its offset, and has
            // meta state 0.
            workspace.dispatchTouchEvent(MotionEvent.obtain(t, t + e[0], (int) e[1], x, y, 0));
        }
        // locked_at in the plug-in's preferences must hold a positive time once the lock has run.
        assertTrue(app.getSharedPreferences("locker_plugin", 0).getLong("locked_at", 0) > 0);
    }

    @Test
    public void resetClearsThePreferencesAndRestarts() {
        LauncherPreferences.getInstance().setTextColorMode(2);
        DesktopSettings hub = open(DesktopSettings.class, null);
        // The general page is started from the hub so that its result can be passed back to the
        // hub later.
        clickPreference(hub, "general");
        Intent request = nextStarted();
        AdvancedActivity general = open(AdvancedActivity.class, request);
        clickPreference(general, "reset");
        // (Robolectric's showDialog asks only onCreateDialog(int); a device asks the page's
        // onCreateDialog(int, Bundle), as here.)
        general.onCreateDialog(AdvancedActivity.DIALOG_RESTORE_ALL, null).show();
        confirmDialog();
        // Confirming the reset sets RESULT_OK on the general page, and that result is then given
        // to the hub.
        assertEquals(Activity.RESULT_OK, shadowOf(general).getResultCode());

        // The same request intent is passed back so that the hub can match the result to
        // REQUEST_GENERAL.
        shadowOf(hub).receiveResult(request, Activity.RESULT_OK, null);
        // The restart comes from work the hub runs afterwards, so the looper is idled until the
        // process is killed or five seconds of wall-clock time have passed.
        long end = System.currentTimeMillis() + 5000;
        while (!ShadowProcess.wasKilled(Process.myPid()) && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
        }
        // After the reset the mode reads 0, the default, rather than the 2 set at the start.
        assertEquals(0, LauncherPreferences.getInstance().getTextColorMode());
        assertRestarted();
    }
}
