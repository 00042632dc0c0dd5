/*
 * Reads the navigation bar's presence and height and the top cutout inset through platform
 * resources and window insets. Each method returns false or 0 when the platform offers no answer.
 */
package com.zenlanor.elegant.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.WindowInsets;

/**
 * Sizes of the system bars and the display cutout, for screens that pad their content around them.
 */
public final class LayoutUtils {

    public static boolean hasNavigationBar(Context context) {
        Resources res = context.getResources();
        // The platform's own config flag wins when present; id 0 means the resource does not
        // exist.
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            return res.getBoolean(id);
        }
        // Fallback: with no permanent menu key and no hardware back key, the device is taken to
        // have an on-screen bar.
        return !ViewConfiguration.get(context).hasPermanentMenuKey()
                && !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        // Gives the system dimension in pixels, or 0 without the resource; it does not check that
        // the bar is shown.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static boolean hasNotch(Activity activity) {
        return getNotchHeight(activity) > 0;
    }

    public static int getNotchHeight(Activity activity) {
        // Cutout insets exist only from API 28, so earlier versions report 0.
        if (Build.VERSION.SDK_INT < 28) {
            return 0;
        }
        // Root insets are null until the decor view is attached, which gives 0, so call this after
        // the window is shown.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        return cutout == null ? 0 : cutout.getSafeInsetTop();
    }
}
