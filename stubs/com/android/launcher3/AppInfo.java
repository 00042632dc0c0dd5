/*
 * Stand-in for Launcher3's AppInfo (outside code, not served): one launcher activity of the
 * all-apps list.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;

public class AppInfo extends ItemInfo {
    /** Bit 1: a system app; bit 2: an updated system app (its updates can be uninstalled). */
    public static final int FLAG_SYSTEM = 1;
    public static final int FLAG_UPDATED_SYSTEM = 2;

    public ComponentName componentName;
    public Bitmap iconBitmap;
    public boolean usingLowResIcon;
    public int isSystemApp;

    public AppInfo(ActivityInfo info) {
        componentName = new ComponentName(info.packageName, info.name);
        intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(componentName)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        ApplicationInfo app = info.applicationInfo;
        if (app != null && (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            isSystemApp = FLAG_SYSTEM
                    | ((app.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0 ? FLAG_UPDATED_SYSTEM : 0);
        }
    }

    public String getPackageName() {
        return componentName.getPackageName();
    }
}
