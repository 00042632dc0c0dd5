package com.brironia.theme;

import com.brironia.launcher.DefaultAppConfig;
import com.brironia.launcher.DefaultApp;

import java.util.HashMap;
import java.util.Map;

/**
 * The default apps (DefaultAppConfig) as icon themes know them: a theme may draw them by role
 * ("extra_icon/<key>") or under the app's own icon name ("app_icon/<pkg>_<class>").
 */
public enum IconRegistry
{
    INSTANCE;

    /**
     * The order matters in getExtraIcons: when two keys resolve to the same package, the entry of
     * the later key is the one kept.
     */
    private static final String[] KEYS = { "dial", "people", "mms", "browser", "camera", "gallery",
            "music", "setting", "calculator", "clock", "download", "calendar", "email", "search",
            "video", "beautify" };

    /** The resolved default apps by package. */
    public final Map<String, DefaultApp> getExtraIcons() {
        final Map<String, DefaultApp> icons = new HashMap<String, DefaultApp>();
        for (final String key : KEYS) {
            final DefaultApp info = DefaultAppConfig.INSTANCE.getDefaultApp(key);
            if (info != null) {
                // Keyed by package, so a package that is the default for several roles appears
                // once.
                icons.put(info.packageName, info);
            }
        }
        return icons;
    }

    /** The "app_icon" file name of the default app of key, or null when none is resolved. */
    public final String getIconName(final String key) {
        final DefaultApp info = DefaultAppConfig.INSTANCE.getDefaultApp(key);
        if (info == null) {
            return null;
        }
        // Example: package "com.a.b" and class "com.a.b.Main$Inner" give
        // "com_a_b_com_a_b_main_inner".
        return info.packageName.toLowerCase().replace(".", "_") + "_"
                + info.className.toLowerCase().replace(".", "_").replace("$", "_");
    }
}
