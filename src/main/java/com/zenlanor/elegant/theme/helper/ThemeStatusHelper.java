package com.zenlanor.elegant.theme.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Records which store theme is applied to the home screen (null: the launcher's own theme).
 */
public final class ThemeStatusHelper {
    private final SharedPreferences preferences;

    public ThemeStatusHelper(Context context) {
        preferences = context.getSharedPreferences("theme_status", Context.MODE_PRIVATE);
    }

    public void update(String themeId, boolean applied) {
        // A null value removes the key, so any unapply clears the record whatever id is passed.
        preferences.edit().putString("applied_theme_id", applied ? themeId : null).apply();
    }

    public String getAppliedThemeId() {
        // null when no store theme is recorded.
        return preferences.getString("applied_theme_id", null);
    }
}
