package com.ioslauncher.newest;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.WindowManager;
import android.widget.TextView;

import com.brironia.theme.ThemePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.File;
import java.util.ArrayDeque;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: plays the host's part for one activity. Run with
 * {@code mvn -B test -Dtest=RunApp -Dactivity=<class> [-Dinput=<typed text> [-Dsubmit]] [-Dextra.<name>=<int>]}; it prints the texts on the screen and saves
 * {@code target/run/<simple name>.png}. With {@code -Dswipe=down} a finger first drags down the screen,
 * with {@code -Dswipe=right} to the right (on the home screen: back to the left page, page 0).
 * Settings the app keeps in SharedPreferences can be given before the start as
 * {@code -Dpref.<file>.<key>=<text>}; {@code -Dwait=<ms>} keeps the main looper running that long,
 * for screens that wait for a server. {@code -Dtap=<view id>[,<view id>...]} has a finger tap, in
 * turn, the first shown view with that id (a resource id name; {@code back}: the Back key), each followed by the wait; a screen
 * that a tap starts comes to the front, one that a tap closes goes, and the one below it, else the
 * home screen, shows again (their screenshots are saved too).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        String home = "com.android.launcher3.BrironiaLauncher";
        String name = System.getProperty("activity", home);
        // An unknown class name throws ClassNotFoundException; a class that is not an Activity
        // throws ClassCastException.
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        for (String key : System.getProperties().stringPropertyNames()) {
            // The key is the part after the last dot (file names such as the package's own have dots).
            if (key.startsWith("pref.") && key.lastIndexOf('.') > 4) {
                // The prefix's dot is at index 4, so "pref.configs.city" writes key "city" into
                // file "configs"; "pref.x" has no second dot and was skipped above.
                int dot = key.lastIndexOf('.');
                RuntimeEnvironment.getApplication().getSharedPreferences(key.substring(5, dot), Context.MODE_PRIVATE)
                        .edit().putString(key.substring(dot + 1), System.getProperty(key)).commit();
            }
        }
        // A few launcher apps, as a device has them, for the home screen to show; storage is mounted.
        Application app = TestSupport.startWithApps();
        // Set after the start, so the app's start-up runs before storage is mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // -Dtheme=<theme zip> (or "test": TestSupport.testTheme) applies an icon theme first.
        String theme = System.getProperty("theme");
        if (theme != null) {
            ThemePaths.applyExternalTheme(app, "test".equals(theme) ? TestSupport.testTheme().getPath() : theme, null);
        }
        ActivityController<? extends Activity> homeScreen = null;
        // Only when another screen is asked for; otherwise the one built below is the home screen.
        if (!name.equals(home)) {
            // As on a device, the home screen already runs in the app's process (the search screen
            // reads its apps).
            homeScreen = Robolectric.buildActivity(Class.forName(home).asSubclass(Activity.class)).setup();
        }
        // -Dextra.<name>=<number> puts an int extra into the starting intent (-Dextra.advanced_item=1005),
        // other text a String extra (-Dextra.id=nature).
        android.content.Intent intent = new android.content.Intent(app, type);
        for (String key : System.getProperties().stringPropertyNames()) {
            // Only whole numbers become int extras, so "1.5" stays a String. Digit strings beyond
            // int range, such as 3000000000, make parseInt throw.
            if (key.startsWith("extra.") && System.getProperty(key).matches("-?\\d+")) {
                // substring(6) drops the "extra." prefix.
                intent.putExtra(key.substring(6), Integer.parseInt(System.getProperty(key)));
            } else if (key.startsWith("extra.")) {
                intent.putExtra(key.substring(6), System.getProperty(key));
            }
        }
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        View focus = activity.getWindow().getDecorView().findFocus();
        // With nothing focused, focus is null and -Dinput is ignored.
        if (System.getProperty("input") != null && focus instanceof TextView) {
            // The keyboard's part: -Dinput=<text> is typed into the focused field.
            ((TextView) focus).setText(System.getProperty("input"));
            if (System.getProperty("submit") != null) {
                // -Dsubmit: then its action key (search, go, done) is pressed.
                ((TextView) focus).onEditorAction(((TextView) focus).getImeOptions() & EditorInfo.IME_MASK_ACTION);
            }
        }
        // The first second passes (the live clock and calendar icons draw their first tick).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With no -Dwait the default 0 skips the loop.
        runFor(Long.getLong("wait", 0));
        // Drains the intents started so far, so the check after each tap sees only what that tap
        // started.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the start itself opened is left aside
        }
        ArrayDeque<Activity> backStack = new ArrayDeque<Activity>();
        // With no -Dtap the split gives one empty string; empty ids, as in "a,,b", are skipped.
        for (String id : System.getProperty("tap", "").split(",")) {
            if (id.isEmpty()) {
                continue;
            }
            if ("back".equals(id)) {
                // the system's Back key
                activity.onBackPressed();
            } else {
                // An unknown name gives id 0, find then returns null, and tap throws.
                tap(find(activity.getWindow().getDecorView(), app.getResources().getIdentifier(id, "id", app.getPackageName())));
            }
            runFor(Long.getLong("wait", 0));
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                // Saved before the switch. Files are named by simple class name, so a later screen
                // of the same class overwrites this one.
                screenshot(app, activity);
                ResolveInfo target = app.getPackageManager().resolveActivity(next, 0);
                // A running home screen gets the intent through newIntent instead of a second
                // instance, and the current screen is not pushed.
                if (homeScreen != null && target.activityInfo.name.equals(home)) {
                    activity = homeScreen.newIntent(next).get();
                } else {
                    backStack.push(activity);
                    activity = Robolectric.buildActivity(Class.forName(target.activityInfo.name).asSubclass(Activity.class), next).setup().get();
                }
                runFor(Long.getLong("wait", 0));
            } else if (activity.isFinishing() && (!backStack.isEmpty() || homeScreen != null)) {
                // the screen closed: the one below it shows again, else the home screen
                screenshot(app, activity);
                // homeScreen is non-null here, because the condition above required it when the
                // stack is empty.
                activity = backStack.isEmpty() ? homeScreen.get() : backStack.pop();
            }
        }
        View root = activity.getWindow().getDecorView();
        if ("down".equals(System.getProperty("swipe"))) {
            swipeDown(root);
        } else if ("right".equals(System.getProperty("swipe"))) {
            swipeRight(root);
        }
        screenshot(app, activity);
    }

    /** Prints the texts on the screen and saves target/run/<simple name>.png. */
    private static void screenshot(Application app, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
        printTexts(root);
        // A root not yet laid out has width 0; 480 x 800 is used then.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER) != 0) {
            // The system draws the wallpaper behind such windows: the one set, else a plain one.
            Bitmap wallpaper = ((ShadowWallpaperManager) Shadow.extract(WallpaperManager.getInstance(app)))
                    .getBitmap(WallpaperManager.FLAG_SYSTEM);
            if (wallpaper != null) {
                canvas.drawBitmap(wallpaper, null, new Rect(0, 0, width, height), null);
            } else {
                canvas.drawColor(Color.rgb(0x3A, 0x6E, 0xA5));
            }
        }
        root.draw(canvas);
        File out = new File("target/run/" + activity.getClass().getSimpleName() + ".png");
        // The directory may already exist; the result of mkdirs is not checked.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("== screenshot " + out.getAbsolutePath());
    }

    /** Keeps the main looper running for ms milliseconds (servers answer on other threads). */
    private static void runFor(long ms) throws InterruptedException {
        // This uses real time, not looper time, so other threads can answer: -Dwait=1000 gives
        // about 20 sleeps of 50 ms, each followed by an idle.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The first shown view with the id, depth first. */
    private static View find(View view, int id) {
        // A view that is not shown hides its whole subtree, even a matching child.
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger taps the middle of the view. */
    private static void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre in window coordinates, which match the root's because the events go to the
        // root.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // A list clicks its row once the row's pressed state has shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
    }

    private static void swipeDown(View root) {
        long t = SystemClock.uptimeMillis();
        // On an 800 px high root the finger goes from y 200 to 400 at mid-width.
        float x = root.getWidth() / 2f, y = root.getHeight() / 4f;
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, 2 * y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, 2 * y, 0));
        // Views animate as frames are drawn: one frame starts the animations, then their time passes.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void swipeRight(View root) {
        long t = SystemClock.uptimeMillis();
        float y = root.getHeight() / 2f;
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, root.getWidth() / 4f, y, 0));
        for (int i = 1; i <= 5; i++) {
            // On a 480 px wide root the moves reach 168, 216, 264, 312 and 360, and the finger
            // lifts at 360: half the width in 120 ms.
            float x = root.getWidth() / 4f + i * root.getWidth() / 10f;
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, root.getWidth() * 0.75f, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void printTexts(View view) {
        // Only the view's own visibility is checked; an INVISIBLE or GONE view drops its subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
