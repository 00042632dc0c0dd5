/*
 * Answers platform-level checks by comparing the device SDK level, read once into SDK_INT, against
 * Build.VERSION_CODES constants, so callers can branch on features such as Lollipop window flags
 * or Nougat listener rebinding.
 */
package com.brironia;

import android.os.Build;

public final class AndroidVersion {

    static final int SDK_INT = Build.VERSION.SDK_INT;

    public static int getSdkInt() {
        return SDK_INT;
    }

    public static boolean isJellyBeanMr1OrLater() {
        return SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    /**
     * Exact complement of isKitKatOrLater, true only below API 19.
     */
    public static boolean isBeforeKitKat() {
        return !isKitKatOrLater();
    }

    public static boolean isKitKatOrLater() {
        return SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isLollipopOrLater() {
        return SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isMarshmallowOrLater() {
        return SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isNougatOrLater() {
        return SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isOreoOrLater() {
        return SDK_INT >= Build.VERSION_CODES.O;
    }
}
