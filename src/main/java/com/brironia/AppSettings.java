package com.brironia;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.launcher3.LauncherApplication;

import java.util.Arrays;

/**
 * The privacy lock's settings: the 4-digit PIN and the hidden apps, stored as one string of
 * flattened component names joined by commas.
 */
public final class AppSettings {

    private static final AppSettings INSTANCE = new AppSettings();

    public static AppSettings getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        // Looked up at each call; after apply() the new value is at once visible to reads in this
        // process, while the disk write follows later.
        return LauncherApplication.getInstance().getSharedPreferences("privacy_settings", Context.MODE_PRIVATE);
    }

    public boolean hasPassword() {
        // An empty string counts as no password, like a missing one.
        return !TextUtils.isEmpty(getPassword());
    }

    public String getPassword() {
        return prefs().getString("password", null);
    }

    public void setPassword(String password) {
        prefs().edit().putString("password", password).apply();
    }

    /** Marks the hidden apps as locked: the PIN is asked for before they show. */
    public void lock() {
        // No method here sets the flag back to false.
        prefs().edit().putBoolean("locked", true).apply();
    }

    public void setHiddenApps(String apps) {
        prefs().edit().putString("hidden_apps", apps).apply();
    }

    public boolean isHiddenApp(ComponentName component) {
        if (component == null) {
            return false;
        }
        String apps = prefs().getString("hidden_apps", "");
        // A piece must equal the flattened name exactly; an empty setting splits into one empty
        // piece, which matches no component, and a name with a comma can never match.
        return Arrays.asList(apps.split(",")).contains(component.flattenToString());
    }
}
