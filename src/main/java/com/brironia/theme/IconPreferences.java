package com.brironia.theme;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.launcher3.LauncherApplication;

import java.util.Map;

/**
 * How icons are drawn, and the current icon theme, built from the source saved in "spf_theme".
 * Icons are cut to the shape mask, get a gradient plate only when the theme asks for its smart
 * palette, and the live clock and calendar icons are on.
 */
public final class IconPreferences {
    private static IconPreferences instance;
    private static IconTheme theme;
    /**
     * The saved values the current theme was built from; compared on each load.
     */
    private static Map<String, ?> loadedFrom;

    private boolean shapeMaskEnabled = true;
    private boolean gradientBackground = false;
    private boolean forceGradientBackground = false;
    private boolean enabled = true;

    public static synchronized void init() {
        // Synchronized, so concurrent first calls still create a single instance.
        if (instance == null) {
            instance = new IconPreferences();
        }
    }

    public static IconPreferences current() {
        init();
        return instance;
    }

    public static IconPreferences getInstance() {
        return current();
    }

    /**
     * Builds the theme from "spf_theme" when that changed since the last build: the saved source
     * over the extracted theme folder, or NullIconTheme when no theme was applied.
     */
    public static synchronized void load() {
        init();
        LauncherApplication app = LauncherApplication.getInstance();
        if (app == null) {
            // Without the application nothing is built; the theme keeps its previous value,
            // possibly null.
            return;
        }
        // MODE_MULTI_PROCESS rereads the file, so values saved by another process are seen.
        SharedPreferences prefs = app.getSharedPreferences("spf_theme", Context.MODE_MULTI_PROCESS);
        Map<String, ?> saved = prefs.getAll();
        // Map equality compares contents, so unchanged values skip the rebuild even though getAll
        // returns a new map.
        if (theme != null && saved.equals(loadedFrom)) {
            return;
        }
        loadedFrom = saved;
        ThemeResource resource = createResource(prefs.getString("theme_resource_type_name", null));
        int density = app.getResources().getDisplayMetrics().densityDpi;
        // A missing or unknown type name ends here, with no themed icons.
        if (resource == null) {
            theme = new NullIconTheme(app, density);
        } else {
            // The resource reads its own values before the theme receives it.
            resource.loadFromPreferences(prefs);
            theme = new DirectoryIconTheme(app, density);
            theme.setResource(resource);
        }
        // Follows each rebuild: the plate is drawn only when the new theme asks for its smart
        // palette.
        instance.gradientBackground = theme.isSmartPallet();
    }

    /** The source class that saveToPreferences named, or null. */
    private static ThemeResource createResource(String typeName) {
        if ("LauncherActResource".equals(typeName)) {
            return new LauncherThemeResource();
        } else if ("ExternalActResource".equals(typeName)) {
            return new ExternalThemeResource();
        } else if ("ApkActResource".equals(typeName)) {
            return new ApkThemeResource();
        }
        // Unknown names, and a null one, give null.
        return null;
    }

    public static IconTheme getTheme() {
        // Null until load has built a theme.
        return theme;
    }

    public boolean isShapeMaskEnabled() {
        return shapeMaskEnabled;
    }

    public boolean isGradientBackground() {
        return gradientBackground;
    }

    public boolean isForceGradientBackground() {
        return forceGradientBackground;
    }

    /** The live clock and calendar icons. */
    public boolean isEnabled() {
        return enabled;
    }
}
