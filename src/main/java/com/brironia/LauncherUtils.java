/*
 * Static helpers for the launcher: decoding and applying wallpapers, styling system bars, starting
 * activities without crashing, reading device settings, choosing the default home, and deriving
 * icon scale and text color from LauncherPreferences. Several methods read
 * LauncherPreferences.getInstance(), so LauncherPreferences.init must run first.
 * decodeScaledBitmap feeds applyWallpaper, and startActivitySafely is the launch path for
 * restartLauncher and showHomeChooser. getTextColorForMode relies on initTextColor having stored
 * the theme color in the shared static field.
 */
package com.brironia;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.WallpaperManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.service.notification.NotificationListenerService;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.launcher3.BrironiaLauncher;
import com.android.launcher3.notification.NotificationListener;
import com.android.launcher3.util.Themes;
import com.zenlanor.elegant.util.DisplayUtils;
import com.ioslauncher.newest.R;
import com.rom.util.RomInfo;
import com.rom.util.RomType;
import com.rom.util.RomUtils;
import com.brironia.theme.IconPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LauncherUtils {

    /**
     * Only on screens below 320 dpi does it decode; at 320 dpi or more it returns null without
     * reading the file, and applyWallpaper then uses the file unscaled. The source density is
     * guessed from width: over 1000 px counts as 320 dpi, else 240. Example: a 1200 px wide image
     * on a 240 dpi screen gets inDensity 320 and inTargetDensity 213, so it decodes at about
     * 213/320, roughly 800 px wide.
     */
    public static Bitmap decodeScaledBitmap(Context context, File file) throws IOException {
        Bitmap bitmap = null;
        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        if (densityDpi < 320) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only pass fills outWidth and outHeight without allocating pixels; the flag
            // is then cleared so the second pass returns a bitmap.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            int outWidth = options.outWidth;
            int outHeight = options.outHeight;
            options.inJustDecodeBounds = false;
            if (outWidth > 1000) {
                options.inDensity = 320;
            } else {
                options.inDensity = 240;
            }
            options.inTargetDensity = densityDpi;
            if (options.inDensity == 320) {
                if (densityDpi == 240) {
                    options.inTargetDensity = 213;
                } else if (densityDpi == 160) {
                    options.inTargetDensity = 142;
                }
            } else if (options.inDensity == 240) {
                if (densityDpi == 160) {
                    // An image of 1000 px or less on a 160 dpi screen is decoded with null
                    // options, so no density scaling is applied.
                    options = null;
                }
            }
            FileInputStream stream = new FileInputStream(file);
            try {
                // Errors such as OutOfMemoryError are swallowed and leave the result null; the
                // stream is closed either way.
                bitmap = BitmapFactory.decodeStream(stream, null, options);
            } catch (Error e) {
            } finally {
                stream.close();
            }
        }
        return bitmap;
    }

    public static boolean applyWallpaper(Context context, File file) {
        // Returns true once setStream accepts either stream; false when there is no
        // WallpaperManager or setting the wallpaper throws.
        WallpaperManager instance = WallpaperManager.getInstance(context);
        if (instance != null) {
            Bitmap bitmap = null;
            try {
                bitmap = LauncherUtils.decodeScaledBitmap(context, file);
            } catch (Exception unused) {
            } catch (OutOfMemoryError unused2) {
            }
            // A null bitmap, from a screen of 320 dpi or more, a failed decode or
            // OutOfMemoryError, falls back to streaming the raw file.
            try {
                if (bitmap != null) {
                    instance.setStream(DisplayUtils.bitmapToInputStream(bitmap));
                } else {
                    FileInputStream stream = new FileInputStream(file);
                    try {
                        instance.setStream(stream);
                    } finally {
                        stream.close();
                    }
                }
                return true;
            } catch (Exception e) {
                Log.e("app2", "applyWallpaper error path=" + file, e);
            }
        }
        return false;
    }

    /**
     * Scales to exactly targetWidth by targetHeight, stretching the image if the aspect ratio changes. If scaling
     * throws, the original bitmap is returned.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Each axis scales independently: 200x100 to 100x100 gives scaleX 0.5 and scaleY 1.0.
        float scaleX = ((float) targetWidth) / ((float) width);
        float scaleY = ((float) targetHeight) / ((float) height);
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        try {
            return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        } catch (Throwable th) {
            th.printStackTrace();
            return bitmap;
        }
    }

    /**
     * transparentNavigationBar chooses the transparent-navigation-bar layout and layoutInScreen also
     * adds the flags for laying out in and beyond the screen.
     */
    public static void setSystemBarsStyle(Activity context, boolean transparentNavigationBar, boolean layoutInScreen) {
        Window window = context.getWindow();
        if (layoutInScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        View decorView = window.getDecorView();
        if (transparentNavigationBar) {
            // From Lollipop both bars become fully transparent through colors rather than
            // translucency flags, and content lays out behind the status and navigation bars.
            if (AndroidVersion.isLollipopOrLater()) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                // Setting LAYOUT_STABLE without OR first replaces any earlier visibility flags; the lines
                // after it OR more flags onto that value.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                // Lets the window draw the system bar backgrounds, which setStatusBarColor needs.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(0);
                window.setNavigationBarColor(0);
            } else if (AndroidVersion.isKitKatOrLater()) {
                context.getWindow().getAttributes().flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                context.getWindow().getAttributes().flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            }
        } else if (AndroidVersion.isLollipopOrLater()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0);
        } else if (AndroidVersion.isKitKatOrLater()) {
            context.getWindow().getAttributes().flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            context.getWindow().getAttributes().flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        }
        // On Meizu devices this replaces every visibility flag set above with HIDE_NAVIGATION alone.
        if ("Meizu".equalsIgnoreCase(Build.BRAND)) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    public static void applyDefaultSystemBars(Activity context) {
        // LauncherPreferences.init must have run, since getInstance returns null before it.
        setSystemBarsStyle(context, LauncherPreferences.getInstance().isTransparentNavigationBar(), false);
    }

    /**
     * Contexts that are not an Activity need the new-task flag to start an activity.
     * Every failure, including a missing target, returns false.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        if (context != null) {
            try {
                if (context instanceof Activity) {
                    context.startActivity(intent);
                    return true;
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            } catch (Throwable th) {
            }
        }
        return false;
    }

    public static boolean isChineseLocale(Context context) {
        // Matches any language code ending in zh, such as zh itself.
        return context.getResources().getConfiguration().locale.getLanguage().endsWith("zh");
    }

    public static boolean isWifiEnabled(Context context) {
        // Returns false for a null context without touching WifiManager.
        return context != null ? ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled() : false;
    }

    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            // Queries the NetworkInfo for network type 0 and returns its connected state; false
            // when the context is null or no info exists.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(0);
            if (activeNetworkInfo != null) {
                return activeNetworkInfo.isConnected();
            }
        }
        return false;
    }

    public static boolean isAirplaneModeOn(Context context) {
        return Settings.System.getInt(context.getContentResolver(), "airplane_mode_on", 0) != 0;
    }

    public static boolean isAutoRotateEnabled(Context context) {
        return Settings.System.getInt(context.getContentResolver(), "accelerometer_rotation", 0) != 0;
    }

    public static boolean isBluetoothEnabled() {
        // False when the device has no Bluetooth adapter.
        return BluetoothAdapter.getDefaultAdapter() != null ? BluetoothAdapter.getDefaultAdapter().isEnabled() : false;
    }

    public static int getScreenBrightnessMode(Context context) {
        // -1 signals that the setting was not found.
        int mode = -1;
        try {
            mode = Settings.System.getInt(context.getContentResolver(), "screen_brightness_mode");
        } catch (Settings.SettingNotFoundException e) {
        }
        return mode;
    }

    public static int getScreenBrightness(ContentResolver contentResolver) {
        try {
            return Settings.System.getInt(contentResolver, "screen_brightness");
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure reads as 255.
            return 255;
        }
    }

    public static void disableAutoBrightness(Context context) {
        try {
            // Writes manual mode 0; any exception is printed and ignored.
            Settings.System.putInt(context.getContentResolver(), "screen_brightness_mode", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setRingerMode(Context context, int ringerMode) {
        ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(ringerMode);
    }

    public static int getRingerMode(Context context) {
        return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
    }

    /**
     * Starts the home activity again and kills this process, so the home comes back in a new one.
     */
    public static void restartLauncher(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setComponent(new ComponentName(context.getPackageName(), BrironiaLauncher.class.getName()));
        startActivitySafely(context, intent);
        // The process is killed whether or not the start succeeded.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static boolean isLauncherDefaultHome(Context context) {
        boolean isDefault = false;
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_MAIN);
        intentFilter.addCategory(Intent.CATEGORY_HOME);
        List filters = new ArrayList();
        filters.add(intentFilter);
        String packageName = context.getPackageName();
        List preferredActivities = new ArrayList();
        // Collects the components preferred for the HOME filter, limited to this package; any
        // match means the user picked this launcher as default home.
        context.getPackageManager().getPreferredActivities(filters, preferredActivities, packageName);
        Iterator it = preferredActivities.iterator();
        while (it.hasNext()) {
            if (packageName.equals(((ComponentName) it.next()).getPackageName())) {
                isDefault = true;
                break;
            }
        }
        return isDefault;
    }

    public static void showHomeChooser(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        int romType = RomUtils.getRomType(context);
        RomInfo romInfo = RomUtils.getRomInfo(context);
        // Only a stock ROM at version 10 or later on Nougat or later tries the default apps
        // settings screen first; if that starts, nothing else happens and no toast is shown.
        if (romType != RomType.STOCK || romInfo.getVersion() < 10 || !AndroidVersion.isNougatOrLater() || !LauncherUtils.startActivitySafely(context, new Intent("android.settings.MANAGE_DEFAULT_APPS_SETTINGS"))) {
            boolean startActivitySafely;
            // Huawei ROMs, except Nexus models, open Huawei's resolver; every other case opens the
            // system ResolverActivity.
            if (romType != RomType.HUAWEI || Build.MODEL.toLowerCase().contains("nexus")) {
                intent.setClassName("android", "com.android.internal.app.ResolverActivity");
                startActivitySafely = LauncherUtils.startActivitySafely(context, intent);
                // Clearing the component turns the intent back into a plain HOME intent for the
                // retry below, in case the explicit resolver could not start.
                intent.setComponent(null);
            } else {
                intent.setClassName("com.huawei.android.internal.app", "com.huawei.android.internal.app.HwResolverActivity");
                startActivitySafely = LauncherUtils.startActivitySafely(context, intent);
                intent.setComponent(null);
            }
            if (!startActivitySafely) {
                LauncherUtils.startActivitySafely(context, intent);
            }
            // The toast text is string pf formatted with the application name, shown long and
            // centered.
            Toast makeText = Toast.makeText(context, context.getString(R.string.pf, new Object[]{context.getString(R.string.application_name)}), Toast.LENGTH_LONG);
            makeText.setGravity(Gravity.CENTER, 0, 0);
            makeText.show();
        }
    }

    @TargetApi(24)
    public static void requestNotificationListenerRebind(Context context) {
        // Runs only on API 18 or later and when the listener is enabled in secure settings.
        if (AndroidVersion.getSdkInt() >= 18 && LauncherUtils.isNotificationListenerEnabled(context)) {
            ComponentName componentName = new ComponentName(context, NotificationListener.class);
            try {
                boolean running;
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List runningServices = activityManager.getRunningServices(Integer.MAX_VALUE);
                if (runningServices == null) {
                    return;
                }
                // Nothing to do if the listener already runs in this process.
                Iterator it = runningServices.iterator();
                // A failure while scanning running services falls through to the rebind below; a
                // null list returns early.
                running = false;
                while (it.hasNext()) {
                    ActivityManager.RunningServiceInfo runningServiceInfo = (ActivityManager.RunningServiceInfo) it.next();
                    if (runningServiceInfo.service.equals(componentName) && runningServiceInfo.pid == android.os.Process.myPid()) {
                        running = true;
                    }
                }
                if (running) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Nougat has requestRebind; older versions toggle the component disabled and
                // enabled, with DONT_KILL_APP so this process keeps running.
                if (AndroidVersion.isNougatOrLater()) {
                    NotificationListenerService.requestRebind(componentName);
                    return;
                }
                PackageManager packageManager = context.getPackageManager();
                packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    public static float iconScaleForFactor(int factor) {
        // Factors 0 to 4 step the scale by 0.04 around 1.0, so the default factor 2 from
        // LauncherPreferences gives 1.0 and factor 4 gives 1.08; anything else also gives 1.0.
        switch (factor) {
            case 0:
                return 0.92f;
            case 1:
                return 0.96f;
            case 2:
                return 1.0f;
            case 3:
                return 1.04f;
            case 4:
                return 1.08f;
            default:
                return 1.0f;
        }
    }

    public static boolean isSignatureValid(Context context) {
        String packageName = context.getPackageName();
        try {
            // Compares the first entry of SignatureUtils.getCertificateInfo, built from this
            // package's signatures, with a fixed string; if any step throws, the result is true.
            if (SignatureUtils.getCertificateInfo(context.getPackageManager().getPackageInfo(packageName, 64).signatures)[0].equals("d23dd90e7c44f64873d1f391face6121")) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    public static boolean isFeatureEnabled() {
        // init is called on every invocation, ahead of getInstance.
        IconPreferences.init();
        return IconPreferences.getInstance().isEnabled();
    }

    public static boolean isNotificationListenerEnabled(Context context) {
        String string = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        ComponentName componentName = new ComponentName(context, NotificationListener.class);
        // The setting is one string listing enabled listeners; a substring match on either the
        // full or short flattened name counts, and a null setting means false.
        return string != null && (string.contains(componentName.flattenToString()) || string.contains(componentName.flattenToShortString()));
    }

    /**
     * Zero until initTextColor stores the theme's secondary text color.
     */
    private static int textColor;

    public static void initTextColor(Context context) {
        textColor = Themes.getAttrColor(context, android.R.attr.textColorSecondary);
    }

    /**
     * Mode 1 gives white and mode 2 the stored theme color; any other mode picks from the
     * wallpaper color, e.g. 200 gives the theme color while 195 or the unset -1 gives white.
     */
    public static int getTextColorForMode() {
        int textColorMode = LauncherPreferences.getInstance().getTextColorMode();
        if (textColorMode != 1) {
            if (textColorMode == 2) return textColor;
        } else {
            return Color.WHITE;
        }

        return LauncherPreferences.getInstance().getWallpaperColor() > 195.0f ? textColor : Color.WHITE;
    }
}
