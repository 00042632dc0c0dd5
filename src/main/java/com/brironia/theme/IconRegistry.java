package com.brironia.theme;

import com.brironia.launcher.DefaultAppConfig;
import com.brironia.launcher.ShortcutInfo2;

import java.util.HashMap;
import java.util.Map;

/**
 * The default apps (DefaultAppConfig) as icon themes know them: a theme may draw them by role
 * ("extra_icon/<key>") or under the app's own icon name ("app_icon/<pkg>_<class>").
 */
public enum IconRegistry
{
    INSTANCE;

    private static final String[] KEYS = { "dial", "people", "mms", "browser", "camera", "gallery",
            "music", "setting", "calculator", "clock", "download", "calendar", "email", "search",
            "video", "beautify" };

    /** The resolved default apps by package: iconUri the package, intentUri the class, title the key. */
    public final Map<String, ShortcutInfo2> getExtraIcons() {
        final Map<String, ShortcutInfo2> icons = new HashMap<String, ShortcutInfo2>();
        for (final String key : KEYS) {
            final ShortcutInfo2 info = DefaultAppConfig.INSTANCE.getDefaultApp(key);
            if (info != null) {
                icons.put(info.iconUri, info);
            }
        }
        return icons;
    }

    /** The "app_icon" file name of the default app of key, or null when none is resolved. */
    public final String getIconName(final String key) {
        final ShortcutInfo2 info = DefaultAppConfig.INSTANCE.getDefaultApp(key);
        if (info == null) {
            return null;
        }
        return info.iconUri.toLowerCase().replace(".", "_") + "_"
                + info.intentUri.toLowerCase().replace(".", "_").replace("$", "_");
    }
}
