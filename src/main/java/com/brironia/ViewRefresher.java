/*
 * Keeps two sets of views, those showing the clock icon and those showing the calendar icon, and
 * drives a once-per-second redraw on the main thread through RefreshRunnable, which reads these
 * static fields directly. initialize must run before start, since each tick uses both drawables.
 * Adding a view starts the loop when it is not running, and removing the last view of both sets
 * stops it.
 */
package com.brironia;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.brironia.clockicon.AnalogClockDrawable;
import com.brironia.clockicon.CalendarIconDrawable;
import com.brironia.theme.IconPreferences;
import com.brironia.theme.IconTheme;

import java.util.HashSet;

public final class ViewRefresher {
    static AnalogClockDrawable primaryDrawable;
    static CalendarIconDrawable secondaryDrawable;
    /**
     * A view added twice is stored once, so one remove is enough to unregister it.
     */
    static HashSet<View> primaryViews = new HashSet();
    static HashSet<View> secondaryViews = new HashSet();
    /**
     * The handler is bound to the main looper, so every tick, and every invalidate it makes, runs
     * on the UI thread.
     */
    static Handler handler = new Handler(Looper.getMainLooper());
    static Runnable refreshTask = new RefreshRunnable();
    private static boolean running;

    public static void initialize(Context context, int iconSize) {
        running = false;
        primaryDrawable = AnalogClockDrawable.getInstance(context);
        primaryDrawable.setBounds(0, 0, iconSize, iconSize);
        secondaryDrawable = CalendarIconDrawable.getInstance(context);
        secondaryDrawable.setBounds(0, 0, iconSize, iconSize);
    }

    public static void start() {
        // The first tick comes after 100 ms; each tick then reposts itself after 1000 ms.
        handler.postDelayed(refreshTask, 100);
        running = true;
    }

    public static void stop() {
        handler.removeCallbacks(refreshTask);
        running = false;
    }

    private static void ensureStarted() {
        if (!running) {
            start();
        }
    }

    private static void stopIfIdle() {
        if (primaryViews.isEmpty() && secondaryViews.isEmpty()) {
            stop();
        }
    }

    public static void addPrimaryView(View view) {
        primaryViews.add(view);
        ensureStarted();
    }

    public static void removePrimaryView(View view) {
        primaryViews.remove(view);
        stopIfIdle();
    }

    public static boolean isPrimaryView(View view) {
        return primaryViews.contains(view);
    }

    public static void addSecondaryView(View view) {
        secondaryViews.add(view);
        ensureStarted();
    }

    public static void removeSecondaryView(View view) {
        secondaryViews.remove(view);
        stopIfIdle();
    }

    public static boolean isSecondaryView(View view) {
        return secondaryViews.contains(view);
    }

    /**
     * Returns true whenever LauncherUtils.isFeatureEnabled is true. Otherwise it loads the icon
     * preferences and returns true only if a theme exists and that theme has a calendar icon.
     */
    public static boolean isAnimationEnabled() {
        if (!LauncherUtils.isFeatureEnabled()) {
            IconPreferences.load();
            IconTheme theme = IconPreferences.getTheme();
            if (theme == null || !theme.hasCalendarIcon()) {
                return false;
            }
        }
        return true;
    }
}
