/*
 * Stand-in for the ROM detection library com.rom.util (not served): tells the ROM from the
 * device's Build fields. A stock ROM's version is the Android release's major number.
 */
package com.rom.util;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

public final class RomUtils {

    public static int getRomType(Context context) {
        String maker = (Build.MANUFACTURER + " " + Build.BRAND).toLowerCase(Locale.US);
        if (maker.contains("huawei") || maker.contains("honor")) {
            return RomType.HUAWEI;
        } else if (maker.contains("xiaomi") || maker.contains("redmi")) {
            return RomType.XIAOMI;
        } else if (maker.contains("meizu")) {
            return RomType.MEIZU;
        } else if (maker.contains("oppo")) {
            return RomType.OPPO;
        } else if (maker.contains("vivo")) {
            return RomType.VIVO;
        }
        return RomType.STOCK;
    }

    public static RomInfo getRomInfo(Context context) {
        String release = Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
        int end = 0;
        while (end < release.length() && Character.isDigit(release.charAt(end))) {
            end++;
        }
        int version = end == 0 ? 0 : Integer.parseInt(release.substring(0, end));
        return new RomInfo(getRomType(context), version);
    }
}
