/*
 * An enum singleton that records which app component fills each fixed role ("dial", "clock",
 * "calendar" and so on) in the private "configs" preferences, stored as "package,class" strings,
 * and maps a component back to its role. init must run before any other instance method, because
 * every one of them uses the prefs or editor it sets. resolveDefaultApp reads all sixteen roles
 * into a cached list on its first call and never rebuilds it, so later saveDefaultApp calls do not
 * change its answers. isClockApp and isCalendarApp call resolveDefaultApp through INSTANCE to
 * classify launcher items.
 */
package com.brironia.launcher;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.launcher3.AppInfo;
import com.android.launcher3.ShortcutInfo;

import java.util.ArrayList;

public enum DefaultAppConfig {
    INSTANCE;

    private final String prefsName = "configs";
    private final String separator = ",";
    private final String versionKey = "version";

    /**
     * One editor is made in init and reused for every write, each followed by a synchronous
     * commit.
     */
    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;

    private ArrayList<DefaultApp> defaultApps;

    /**
     * Mode 0 is Context.MODE_PRIVATE; calling init again replaces both prefs and editor.
     */
    public final void init(Context context) {
        prefs = context.getSharedPreferences(prefsName, 0);
        editor = prefs.edit();
    }

    /**
     * Together with needsUpgrade this acts as a one-time flag: on a fresh install the key is
     * absent, getInt returns -1 and needsUpgrade is true until markVersion stores 1.
     */
    public final void markVersion() {
        editor.putInt(versionKey, 1);
        editor.commit();
    }

    public final boolean needsUpgrade() {
        return prefs.getInt(versionKey, -1) != 1;
    }

    /**
     * Returns null when the key was never saved, because the fallback "n/a" matches the
     * case-insensitive check; e.g. "com.a,com.a.Main" becomes package "com.a" and class
     * "com.a.Main".
     */
    public final DefaultApp getDefaultApp(String key) {
        DefaultApp info = null;

        String stored = prefs.getString(key, "n/a");
        if (!stored.equalsIgnoreCase("n/a")) {
            String[] words = stored.split(separator);
            info = new DefaultApp();
            info.key = key;
            info.packageName = words[0];
            info.className = words[1];
        }

        return info;
    }

    /**
     * Writes the same comma-joined form that getDefaultApp splits apart.
     */
    public final void saveDefaultApp(String key, String packageName, String className) {
        editor.putString(key, packageName + separator + className);
        editor.commit();
    }

    public final String resolveDefaultApp(String pkg, String clazz) {
        // Returns before building the cache, so a null argument never triggers the preference
        // reads.
        if (pkg == null || clazz == null) {
            return null;
        }

        // Capacity 16 equals the number of role keys read below; roles with no saved value are
        // left out.
        if (defaultApps == null) {
            defaultApps = new ArrayList<DefaultApp>(16);

            DefaultApp dial = getDefaultApp("dial");
            if (dial != null) {
                defaultApps.add(dial);
            }

            DefaultApp people = getDefaultApp("people");
            if (people != null) {
                defaultApps.add(people);
            }

            DefaultApp mms = getDefaultApp("mms");
            if (mms != null) {
                defaultApps.add(mms);
            }

            DefaultApp browser = getDefaultApp("browser");
            if (browser != null) {
                defaultApps.add(browser);
            }

            DefaultApp camera = getDefaultApp("camera");
            if (camera != null) {
                defaultApps.add(camera);
            }

            DefaultApp gallery = getDefaultApp("gallery");
            if (gallery != null) {
                defaultApps.add(gallery);
            }

            DefaultApp music = getDefaultApp("music");
            if (music != null) {
                defaultApps.add(music);
            }

            DefaultApp setting = getDefaultApp("setting");
            if (setting != null) {
                defaultApps.add(setting);
            }

            DefaultApp calculator = getDefaultApp("calculator");
            if (calculator != null) {
                defaultApps.add(calculator);
            }

            DefaultApp clock = getDefaultApp("clock");
            if (clock != null) {
                defaultApps.add(clock);
            }

            DefaultApp download = getDefaultApp("download");
            if (download != null) {
                defaultApps.add(download);
            }

            DefaultApp calendar = getDefaultApp("calendar");
            if (calendar != null) {
                defaultApps.add(calendar);
            }

            DefaultApp email = getDefaultApp("email");
            if (email != null) {
                defaultApps.add(email);
            }

            DefaultApp search = getDefaultApp("search");
            if (search != null) {
                defaultApps.add(search);
            }

            DefaultApp video = getDefaultApp("video");
            if (video != null) {
                defaultApps.add(video);
            }

            DefaultApp beautify = getDefaultApp("beautify");
            if (beautify != null) {
                defaultApps.add(beautify);
            }
        }

        ArrayList<DefaultApp> apps = defaultApps;
        // Both names are compared ignoring case, and the first match in load order wins, so a
        // component saved under "dial" and "people" resolves to "dial".
        for (int i = 0; i < apps.size(); i++) {
            DefaultApp info = apps.get(i);
            if (pkg.equalsIgnoreCase(info.packageName) && clazz.equalsIgnoreCase(info.className)) {
                return info.key;
            }
        }
        return null;
    }

    /**
     * A shortcut counts if its keyCode is "clock" or its component resolves to the clock role; an
     * AppInfo is judged only by its component.
     */
    public static boolean isClockApp(Object obj) {
        if (obj instanceof ShortcutInfo) {
            ShortcutInfo info = (ShortcutInfo) obj;

            // Check if it is the default clock app
            if ("clock".equals(info.keyCode)) {
                return true;
            }

            if (info.intent != null && info.intent.getComponent() != null) {
                if ("clock".equals(INSTANCE.resolveDefaultApp(
                        info.intent.getComponent().getPackageName(),
                        info.intent.getComponent().getClassName()))) {
                    return true;
                }
            }
        }

        if (obj instanceof AppInfo) {
            AppInfo info = (AppInfo) obj;

            if (info.intent != null && info.intent.getComponent() != null) {
                if ("clock".equals(INSTANCE.resolveDefaultApp(
                        info.intent.getComponent().getPackageName(),
                        info.intent.getComponent().getClassName()))) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Same test as isClockApp with the "calendar" role.
     */
    public static boolean isCalendarApp(Object obj) {
        if (obj instanceof ShortcutInfo) {
            ShortcutInfo info = (ShortcutInfo) obj;

            // Check if it is the default calendar app
            if ("calendar".equals(info.keyCode)) {
                return true;
            }

            if (info.intent != null && info.intent.getComponent() != null) {
                if ("calendar".equals(INSTANCE.resolveDefaultApp(
                        info.intent.getComponent().getPackageName(),
                        info.intent.getComponent().getClassName()))) {
                    return true;
                }
            }
        }

        if (obj instanceof AppInfo) {
            AppInfo info = (AppInfo) obj;

            if (info.intent != null && info.intent.getComponent() != null) {
                if ("calendar".equals(INSTANCE.resolveDefaultApp(
                        info.intent.getComponent().getPackageName(),
                        info.intent.getComponent().getClassName()))) {
                    return true;
                }
            }
        }

        return false;
    }
}
