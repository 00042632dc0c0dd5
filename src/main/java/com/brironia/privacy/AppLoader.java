package com.brironia.privacy;

import com.android.launcher3.AppInfo;
import com.android.launcher3.Launcher;
import com.brironia.AppSettings;

import java.util.ArrayList;
import java.util.List;

/** The launcher's apps for the pickers, and the hidden ones among them. */
public final class AppLoader {

    /** The launcher's all-apps list, in its order; null without a running launcher. */
    public static List<AppInfo2> loadApps(Launcher launcher) {
        if (launcher == null) {
            return null;
        }
        List<AppInfo2> apps = new ArrayList<>();
        for (AppInfo app : launcher.getModel().getAllAppsList().data) {
            apps.add(new AppInfo2(app));
        }
        return apps;
    }

    /** The apps of the list that are hidden (AppSettings.setHiddenApps). */
    public static List<AppInfo2> filterApps(List<AppInfo2> apps) {
        List<AppInfo2> hidden = new ArrayList<>();
        if (apps != null) {
            for (AppInfo2 app : apps) {
                if (AppSettings.getInstance().isHiddenApp(app.component)) {
                    hidden.add(app);
                }
            }
        }
        return hidden;
    }

    /** The apps already chosen in the hide picker: the hidden ones. */
    public static List<AppInfo2> loadSelected(List<AppInfo2> apps) {
        return filterApps(apps);
    }
}
