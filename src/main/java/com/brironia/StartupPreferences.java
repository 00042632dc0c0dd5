/*
 * Wraps the private "startup" preferences file, which holds an int "times" that defaults to 0 and
 * a boolean "wake" that defaults to true.
 */
package com.brironia;

import android.content.Context;
import android.content.SharedPreferences;

public final class StartupPreferences {
    private final String keyTimes = "times";
    private final String keyWake = "wake";
    private final String prefsName = "startup";
    private SharedPreferences prefs = null;
    private SharedPreferences.Editor editor = null;

    public StartupPreferences(Context context) {
        this.prefs = context.getSharedPreferences(this.prefsName, 0);
        this.editor = this.prefs.edit();
    }

    public final int getTimes() {
        return this.prefs.getInt(this.keyTimes, 0);
    }

    public final boolean isWakeEnabled() {
        return this.prefs.getBoolean(this.keyWake, true);
    }

    /**
     * One editor is reused for every setter; apply updates the in-memory values at once and writes
     * to disk in the background.
     */
    public final void setTimes(int times) {
        this.editor.putInt(this.keyTimes, times);
        this.editor.apply();
    }

    public final void setWake(boolean wake) {
        this.editor.putBoolean(this.keyWake, wake);
        this.editor.apply();
    }
}
