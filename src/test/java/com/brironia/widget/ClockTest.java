package com.brironia.widget;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.android.launcher3.BrironiaLauncher;
import com.ioslauncher.newest.R;
import com.ioslauncher.newest.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The left page's flip clock follows a change of the time; the time widget draws it. */
@RunWith(RobolectricTestRunner.class)
public class ClockTest {
    /** Digit images 0-9 of the left page's clock and of the widget. */
    private static final int[] PAGE_DIGITS = {R.drawable.ii, R.drawable.id, R.drawable.ih, R.drawable.ig,
            R.drawable.i8, R.drawable.i7, R.drawable.clock_digit_6, R.drawable.ie, R.drawable.i6, R.drawable.ic};
    /**
     * Both tables are indexed by the digit's value, so moving an entry makes now() expect the
     * wrong image.
     */
    private static final int[] WIDGET_DIGITS = {R.drawable.fm, R.drawable.fc, R.drawable.fk, R.drawable.widget_digit_3,
            R.drawable.f3, R.drawable.f1, R.drawable.fg, R.drawable.fe, R.drawable.ez, R.drawable.fa};

    /**
     * Captured before moveClock changes it. TimeZone.setDefault is JVM-wide and would leak into
     * later tests unless restoreZone puts it back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private Application app;

    @Before
    public void setUp() {
        app = TestSupport.startWithApps();
        // 24-hour mode, so HOUR_OF_DAY matches the display; in 12-hour mode 13:05 would show as
        // 01:05.
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "24");
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** HHmm of now as the four digit images of the given set. */
    private static int[] now(int[] digits) {
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY), minute = now.get(Calendar.MINUTE);
        // 09:47 gives digits[0], digits[9], digits[4], digits[7].
        return new int[]{digits[hour / 10], digits[hour % 10], digits[minute / 10], digits[minute % 10]};
    }

    private static int image(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /** The shown image of a front/back digit pair: the visible one's. */
    private static int shown(View root, int front, int back) {
        View f = root.findViewById(front);
        // The back image is read whenever the front is not VISIBLE, whatever the back's own
        // visibility.
        return image(f.getVisibility() == View.VISIBLE ? f : root.findViewById(back));
    }

    /** A new time zone, as the user sets it; the system then broadcasts the change. */
    private void moveClock() {
        // The new zone always has a different raw offset from the current one, so the shown hour
        // or minute changes.
        TimeZone.setDefault(TimeZone.getTimeZone(zone.getRawOffset() == 0 ? "GMT+05:30" : "GMT"));
        app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertShows(int[] before, int[] shown, int[] digits) {
        // A minute may pass between reading the time and the draw.
        assertTrue(Arrays.toString(shown), Arrays.equals(shown, before) || Arrays.equals(shown, now(digits)));
    }

    @Test
    public void leftPageClockShowsTheSetTime() {
        View page = Robolectric.buildActivity(BrironiaLauncher.class).setup().get().getWorkspace().getChildAt(0);
        moveClock();
        // Read after the zone change, so it is in the new zone.
        int[] expected = now(PAGE_DIGITS);
        assertShows(expected, new int[]{shown(page, R.id.g8, R.id.g9), shown(page, R.id.g_, R.id.ga),
                shown(page, R.id.gc, R.id.gd), shown(page, R.id.ge, R.id.gf)}, PAGE_DIGITS);
    }

    @Test
    public void widgetDrawsTheTime() {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int id = shadowOf(manager).createWidget(TimeWidget.class, R.layout.c_);
        // Read before the widget view is fetched; assertShows also allows the next minute.
        int[] expected = now(WIDGET_DIGITS);
        View widget = shadowOf(manager).getViewFor(id);
        assertShows(expected, new int[]{image(widget.findViewById(R.id.ch)), image(widget.findViewById(R.id.hk)),
                image(widget.findViewById(R.id.j0)), image(widget.findViewById(R.id.d0))}, WIDGET_DIGITS);
    }
}
