package com.ioslauncher.newest;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.brironia.theme.ThemePaths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: plays the host's part for one activity. Run with
 * {@code mvn -B test -Dtest=RunApp -Dactivity=<class> [-Dinput=<typed text>] [-Dextra.<name>=<int>]}; it prints the texts on the screen and saves
 * {@code target/run/<simple name>.png}. With {@code -Dswipe=down} a finger first drags down the screen,
 * with {@code -Dswipe=right} to the right (on the home screen: back to the left page, page 0).
 * Settings the app keeps in SharedPreferences can be given before the start as
 * {@code -Dpref.<file>.<key>=<text>}; {@code -Dwait=<ms>} keeps the main looper running that long,
 * for screens that wait for a server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        String home = "com.android.launcher3.BrironiaLauncher";
        String name = System.getProperty("activity", home);
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        for (String key : System.getProperties().stringPropertyNames()) {
            // The key is the part after the last dot (file names such as the package's own have dots).
            if (key.startsWith("pref.") && key.lastIndexOf('.') > 4) {
                int dot = key.lastIndexOf('.');
                RuntimeEnvironment.getApplication().getSharedPreferences(key.substring(5, dot), Context.MODE_PRIVATE)
                        .edit().putString(key.substring(dot + 1), System.getProperty(key)).commit();
            }
        }
        // A few launcher apps, as a device has them, for the home screen to show.
        Application app = TestSupport.startWithApps();
        // -Dtheme=<theme zip> (or "test": TestSupport.testTheme) applies an icon theme first.
        String theme = System.getProperty("theme");
        if (theme != null) {
            ThemePaths.applyExternalTheme(app, "test".equals(theme) ? TestSupport.testTheme().getPath() : theme, null);
        }
        if (!name.equals(home)) {
            // As on a device, the home screen already runs in the app's process (the search screen
            // reads its apps).
            Robolectric.buildActivity(Class.forName(home).asSubclass(Activity.class)).setup();
        }
        // -Dextra.<name>=<number> puts an int extra into the starting intent (-Dextra.advanced_item=1005).
        android.content.Intent intent = new android.content.Intent(app, type);
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("extra.")) {
                intent.putExtra(key.substring(6), Integer.parseInt(System.getProperty(key)));
            }
        }
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        View focus = activity.getWindow().getDecorView().findFocus();
        if (System.getProperty("input") != null && focus instanceof TextView) {
            // The keyboard's part: -Dinput=<text> is typed into the focused field.
            ((TextView) focus).setText(System.getProperty("input"));
        }
        // The first second passes (the live clock and calendar icons draw their first tick).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (long end = System.currentTimeMillis() + Long.getLong("wait", 0); System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        if ("down".equals(System.getProperty("swipe"))) {
            swipeDown(root);
        } else if ("right".equals(System.getProperty("swipe"))) {
            swipeRight(root);
        }
        System.out.println("== " + name + (activity.isFinishing() ? " (finished)" : ""));
        printTexts(root);
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER) != 0) {
            // The system draws the wallpaper behind such windows; a plain one stands in for it.
            canvas.drawColor(Color.rgb(0x3A, 0x6E, 0xA5));
        }
        root.draw(canvas);
        File out = new File("target/run/" + type.getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("== screenshot " + out.getAbsolutePath());
    }

    private static void swipeDown(View root) {
        long t = SystemClock.uptimeMillis();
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
            float x = root.getWidth() / 4f + i * root.getWidth() / 10f;
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, root.getWidth() * 0.75f, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void printTexts(View view) {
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
