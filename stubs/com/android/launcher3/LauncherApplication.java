/*
 * Stand-in for the Launcher3 application class that the app was built on (outside code, not
 * served): the manifest's application. Its onCreate runs the app's start-up work.
 */
package com.android.launcher3;

import android.app.Application;
import android.content.res.Configuration;

import com.brironia.LauncherPreferences;
import com.brironia.launcher.DefaultAppConfig;
import com.brironia.launcher.ShortcutInstaller;
import com.brironia.theme.ThemePaths;
import com.zenlanor.elegant.ConfigManager;

public class LauncherApplication extends Application {
    private static LauncherApplication sInstance;

    public static LauncherApplication getInstance() {
        return sInstance;
    }

    /** True on large and extra-large screens (tablets). */
    public static boolean isScreenLarge() {
        int size = sInstance.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        ConfigManager.getInstance().init(this);
        LauncherPreferences.init(this);
        DefaultAppConfig.INSTANCE.init(this);
        // The first start (or a new version) resolves the default apps that the first
        // workspace places in the hotseat.
        if (DefaultAppConfig.INSTANCE.needsUpgrade()) {
            ShortcutInstaller.installShortcuts(this);
            DefaultAppConfig.INSTANCE.markVersion();
        }
        // The first start applies the launcher's own icon theme (the asset theme.dat).
        if (!ThemePaths.hasThemeApplied(this)) {
            ThemePaths.applyTheme(this, "theme");
        }
    }
}
