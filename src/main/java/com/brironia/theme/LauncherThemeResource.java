/*
 * Theme source bundled in the app's own assets. openStream opens <themeName>.dat, and the name is
 * either set directly or restored from SharedPreferences. It is saved back with the type tag
 * LauncherActResource.
 */
package com.brironia.theme;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.InputStream;

public class LauncherThemeResource extends BaseThemeResource
{
    private final String defaultName;
    private final String nameKey;
    /**
     * Package-private, so classes in this package may set it directly as well as through
     * setThemeName.
     */
    String themeName;
    
    public final void setThemeName(final String themeName) {
        this.themeName = themeName;
    }
    
    public LauncherThemeResource() {
        this.defaultName = "theme";
        this.nameKey = "key_launcher_theme_name";
    }
    
    @Override
    public final InputStream openStream(final Context context) {
        try {
            // E.g. the default name theme opens the asset theme.dat; a missing asset returns null.
            // The stream is kept in inputStream for close().
            this.inputStream = context.getResources().getAssets().open(this.themeName + ".dat");
            return this.inputStream;
        }
        catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        catch (Exception ex2) {
            ex2.printStackTrace();
            return null;
        }
    }
    
    @Override
    public final void loadFromPreferences(final SharedPreferences sharedPreferences) {
        // Falls back to theme when no name has been saved.
        this.themeName = sharedPreferences.getString("key_launcher_theme_name", "theme");
    }
    
    @Override
    public final void saveToPreferences(final SharedPreferences.Editor editor) {
        editor.putString("theme_resource_type_name", "LauncherActResource");
        editor.putString("key_launcher_theme_name", this.themeName);
    }
}
