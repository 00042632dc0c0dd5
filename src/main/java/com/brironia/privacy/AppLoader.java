package com.brironia.privacy;

import com.android.launcher3.AppInfo;
import com.android.launcher3.Launcher;
import com.brironia.AppSettings;

import java.util.ArrayList;
import java.util.List;

/** The launcher's apps for the pickers, and the hidden ones among them. */
public final class AppLoader {

    /** The launcher's all-apps list, in its order; null without a running launcher. */
    public static List<AppListItem> loadApps(Launcher launcher) {
        if (launcher == null) {
            return null;
        }
        List<AppListItem> apps = new ArrayList<>();
        // One new item per app, each starting unselected.
        for (AppInfo app : launcher.getModel().getAllAppsList().data) {
            apps.add(new AppListItem(app));
        }
        return apps;
    }

    /** The apps of the list that are hidden (AppSettings.setHiddenApps). */
    public static List<AppListItem> filterApps(List<AppListItem> apps) {
        List<AppListItem> hidden = new ArrayList<>();
        // A null list gives an empty result, never null.
        if (apps != null) {
            for (AppListItem app : apps) {
                if (AppSettings.getInstance().isHiddenApp(app.component)) {
                    hidden.add(app);
                }
            }
        }
        return hidden;
    }

    /** The apps already chosen in the hide picker: the hidden ones. */
    public static List<AppListItem> loadSelected(List<AppListItem> apps) {
        // Same result as filterApps for the same list.
        return filterApps(apps);
    }
}
