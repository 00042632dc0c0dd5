/*
 * Keeps one static list of registered activities so they can be finished together. finishAll
 * finishes every non-null entry and then empties the list. finishAllExceptLauncher skips Launcher
 * instances when finishing, but it still clears them from the list.
 */
package com.brironia.activity;

import android.app.Activity;

import com.android.launcher3.Launcher;

import java.util.ArrayList;

public final class ActivityCollector {

    /**
     * Duplicate registrations are kept, and unregister removes only the first matching entry.
     */
    private static ArrayList<Activity> activities = new ArrayList<Activity>();

    public static void register(Activity activity) {
        if (activities != null) {
            activities.add(activity);
        }

    }

    public static void unregister(Activity activity) {
        if (activities != null) {
            activities.remove(activity);
        }
    }

    public static void finishAll() {
        if (activities != null) {
            for (Activity activity : activities) {
                if (activity != null) {
                    activity.finish();
                }
            }
            activities.clear();
        }
    }
    
    public static void finishAllExceptLauncher() {
    	if (activities != null) {
    		for (Activity activity : activities) {
                if (activity != null && !(activity instanceof Launcher)) {
                    activity.finish();
                }
            }
            activities.clear();
    	}
    }
}
