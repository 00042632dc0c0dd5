package com.brironia.launcher;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.launcher3.AppInfo;
import com.android.launcher3.ShortcutInfo;

import java.util.ArrayList;

/**
 * Singleton holding the default app assignments stored in the "configs" preferences. init must run
 * before any other method, because prefs and editor are null until then.
 */
public enum DefaultAppConfig {
    INSTANCE;

    private final String prefsName = "configs";
    private final String separator = ",";
    private final String versionKey = "version";

    private SharedPreferences.Editor editor;
    private SharedPreferences prefs;

    private ArrayList<ShortcutInfo2> defaultApps;

    public final void init(Context context) {
        prefs = context.getSharedPreferences(prefsName, 0);
        editor = prefs.edit();
    }

    public final void markVersion() {
        editor.putInt(versionKey, 1);
        editor.commit();
    }

    public final boolean needsUpgrade() {
        // A missing version reads as -1, so a fresh install also reports that an upgrade is needed
        // until markVersion writes 1.
        return prefs.getInt(versionKey, -1) != 1;
    }

    public final ShortcutInfo2 getDefaultApp(String key) {
        ShortcutInfo2 info = null;

        // "n/a" is the marker for an unset key, and the comparison ignores case. A stored value is
        // expected to be "pkg,class"; a value with no comma makes words[1] throw.
        String stored = prefs.getString(key, "n/a");
        if (!stored.equalsIgnoreCase("n/a")) {
            String[] words = stored.split(separator);
            info = new ShortcutInfo2();
            info.title = key;
            info.iconUri = words[0];
            info.intentUri = words[1];
        }

        return info;
    }

    public final void saveDefaultApp(String key, String iconResPkg, String clazz) {
        // Neither argument may contain a comma, or getDefaultApp will split the value at the wrong
        // place.
        editor.putString(key, iconResPkg + separator + clazz);
        editor.commit();
    }

    public final String resolveDefaultApp(String pkg, String clazz) {
        if (pkg == null || clazz == null) {
            return null;
        }

        // The list is built once and then cached, so later saveDefaultApp calls are not seen here
        // until the instance is recreated. Keys with no stored value are skipped.
        if (defaultApps == null) {
            defaultApps = new ArrayList<ShortcutInfo2>(16);

            ShortcutInfo2 dial = getDefaultApp("dial");
            if (dial != null) {
                defaultApps.add(dial);
            }

            ShortcutInfo2 people = getDefaultApp("people");
            if (people != null) {
                defaultApps.add(people);
            }

            ShortcutInfo2 mms = getDefaultApp("mms");
            if (mms != null) {
                defaultApps.add(mms);
            }

            ShortcutInfo2 browser = getDefaultApp("browser");
            if (browser != null) {
                defaultApps.add(browser);
            }

            ShortcutInfo2 camera = getDefaultApp("camera");
            if (camera != null) {
                defaultApps.add(camera);
            }

            ShortcutInfo2 gallery = getDefaultApp("gallery");
            if (gallery != null) {
                defaultApps.add(gallery);
            }

            ShortcutInfo2 music = getDefaultApp("music");
            if (music != null) {
                defaultApps.add(music);
            }

            ShortcutInfo2 setting = getDefaultApp("setting");
            if (setting != null) {
                defaultApps.add(setting);
            }

            ShortcutInfo2 calculator = getDefaultApp("calculator");
            if (calculator != null) {
                defaultApps.add(calculator);
            }

            ShortcutInfo2 clock = getDefaultApp("clock");
            if (clock != null) {
                defaultApps.add(clock);
            }

            ShortcutInfo2 download = getDefaultApp("download");
            if (download != null) {
                defaultApps.add(download);
            }

            ShortcutInfo2 calendar = getDefaultApp("calendar");
            if (calendar != null) {
                defaultApps.add(calendar);
            }

            ShortcutInfo2 email = getDefaultApp("email");
            if (email != null) {
                defaultApps.add(email);
            }

            ShortcutInfo2 search = getDefaultApp("search");
            if (search != null) {
                defaultApps.add(search);
            }

            ShortcutInfo2 video = getDefaultApp("video");
            if (video != null) {
                defaultApps.add(video);
            }

            ShortcutInfo2 beautify = getDefaultApp("beautify");
            if (beautify != null) {
                defaultApps.add(beautify);
            }
        }

        ArrayList<ShortcutInfo2> apps = defaultApps;
        for (int i = 0; i < apps.size(); i++) {
            ShortcutInfo2 info = apps.get(i);
            // Package and class are matched ignoring case against the stored pair, and the first
            // match in the fixed key order wins. For example, "com.x" with "Clock" matches a
            // stored "com.x,clock" and returns "clock".
            if (pkg.equalsIgnoreCase(info.iconUri) && clazz.equalsIgnoreCase(info.intentUri)) {
                return info.title;
            }
        }
        return null;
    }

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
