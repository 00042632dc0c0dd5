/*
 * Gives Robolectric tests a launcher environment like a device's. installApp registers system
 * packages, each with a launcher activity and a solid-colour icon, in the shadow package manager.
 * reset clears the app's static singletons by reflection, wipes the "configs" preferences,
 * refreshes the wallpaper state and calls Application.onCreate again. startWithApps installs the
 * apps before that restart, so the restarted app can see them. testTheme and themeZip write theme
 * archives to the cache directory for tests that apply a theme.
 */
package com.ioslauncher.newest;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.brironia.LauncherPreferences;
import com.brironia.ToastUtils;
import com.brironia.launcher.DefaultAppConfig;
import com.brironia.theme.IconPreferences;
import com.brironia.theme.IconThemeState;
import com.brironia.theme.WallpaperBlur;
import com.brironia.theme.WallpaperCache;
import com.zenlanor.lockscreen.aidl.LockScreenManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared test helper: a fresh app between Robolectric tests (its static singletons survive from
 * test to test in one JVM) and a few launcher apps as a device would have them.
 */
public final class TestSupport {
    /** package, activity, label, icon colour: the AOSP apps that ShortcutInstaller looks for. */
    public static final String[][] APPS = {
            {"com.android.contacts", "com.android.contacts.activities.DialtactsActivity", "Phone", "#34C759"},
            {"com.android.mms", "com.android.mms.ui.ConversationList", "Messages", "#30D158"},
            {"com.android.browser", "com.android.browser.BrowserActivity", "Browser", "#0A84FF"},
            {"com.android.camera", "com.android.camera.Camera", "Camera", "#8E8E93"},
            {"com.android.calculator2", "com.android.calculator2.Calculator", "Calculator", "#FF9F0A"},
            {"com.android.calendar", "com.android.calendar.AllInOneActivity", "Calendar", "#FF3B30"},
            {"com.android.deskclock", "com.android.deskclock.DeskClock", "Clock", "#1C1C1E"},
            {"com.android.settings", "com.android.settings.Settings", "Settings", "#636366"},
    };

    /** Registers APPS, then starts the app afresh, as on a device where they were installed. */
    public static Application startWithApps() {
        Application app = RuntimeEnvironment.getApplication();
        for (String[] a : APPS) {
            installApp(a[0], a[1], a[2], android.graphics.Color.parseColor(a[3]));
        }
        // Runs after every entry of APPS is installed, so the restarted application starts with
        // all eight apps present.
        reset();
        return app;
    }

    /**
     * Registers pkg as a system package and activity as its launcher entry, so queries for
     * ACTION_MAIN with CATEGORY_LAUNCHER find it; a second call for the same component reuses the
     * activity already present.
     */
    public static void installApp(String pkg, String activity, String label, int color) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        info.applicationInfo.nonLocalizedLabel = label;
        pm.installPackage(info);
        ComponentName cn = new ComponentName(pkg, activity);
        ActivityInfo ai = pm.addActivityIfNotPresent(cn);
        // The label is set on both the application and the activity, so it is found whichever of
        // the two a caller reads.
        ai.nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(cn, filter);
        // The icon is a plain ColorDrawable, so a themed icon can be told apart from it by its
        // pixels.
        pm.addActivityIcon(cn, new ColorDrawable(color));
    }

    /** A theme zip whose icon for the Calculator is a magenta circle (RunApp -Dtheme=test). */
    public static File testTheme() throws IOException {
        // 96 by 96 pixels with a circle of radius 46 at the centre, leaving a 2 pixel transparent
        // margin on each side.
        Bitmap icon = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.MAGENTA);
        new Canvas(icon).drawCircle(48, 48, 46, paint);
        // The entry name is the Calculator's package and activity joined, with the dots turned
        // into underscores and in lower case.
        return themeZip("test-theme", "app_icon/drawable/com_android_calculator2_com_android_calculator2_calculator.png", icon);
    }

    /** Writes a zip of name/content pairs (a Bitmap as PNG, else the text) to the app's cache. */
    public static File themeZip(String name, Object... entries) throws IOException {
        File zip = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // entries alternates name and content, so its length must be even: an odd count throws
            // ArrayIndexOutOfBoundsException, and a name that is not a String throws
            // ClassCastException. For example, themeZip("t", "a.txt", "hi") writes t.zip with one
            // entry, a.txt, holding the UTF-8 bytes of "hi".
            for (int i = 0; i < entries.length; i += 2) {
                out.putNextEntry(new ZipEntry((String) entries[i]));
                if (entries[i + 1] instanceof Bitmap) {
                    ((Bitmap) entries[i + 1]).compress(Bitmap.CompressFormat.PNG, 100, out);
                } else {
                    out.write(entries[i + 1].toString().getBytes("UTF-8"));
                }
                out.closeEntry();
            }
        }
        // The try block has closed the stream by now, which writes the zip's central directory, so
        // the returned file can be read as a complete archive.
        return zip;
    }

    /** Clears the static singletons and runs the application's start-up again. */
    public static void reset() {
        Application app = RuntimeEnvironment.getApplication();
        // Each field is set to null by reflection; a misspelt or renamed field makes setStatic
        // throw IllegalStateException, failing the test at once.
        setStatic(LauncherPreferences.class, "instance", null);
        setStatic(Launcher.class, "sLauncher", null);
        setStatic(LauncherAppState.class, "INSTANCE", null);
        setStatic(LocalBroadcastManager.class, "mInstance", null);
        // DefaultAppConfig is reached through its INSTANCE object, so defaultApps is cleared on
        // that object rather than as a static field.
        setField(DefaultAppConfig.INSTANCE, "defaultApps", null);
        setStatic(IconPreferences.class, "theme", null);
        setStatic(IconThemeState.class, "instance", null);
        setStatic(LockScreenManager.class, "instance", null);
        setStatic(ToastUtils.class, "lastMessage", null);
        // commit writes synchronously, so the preferences are already empty when onCreate below
        // runs.
        app.getSharedPreferences("configs", 0).edit().clear().commit();
        WallpaperCache.reloadWallpaper(app);
        WallpaperBlur.onWallpaperChanged(app);
        // Start-up runs last, after the singletons, preferences and wallpaper state have been
        // cleared.
        app.onCreate();
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            // getDeclaredField searches only the class itself, not its superclasses, so name must
            // be declared directly on type.
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setField(Object target, String name, Object value) {
        try {
            // Looks the field up on the runtime class of target, so it must be declared on that
            // exact class, not on a superclass.
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.set(target, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
