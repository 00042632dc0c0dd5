/*
 * Theme source stored as a plain file path. openStream opens that file, and the path is either set
 * directly or restored from SharedPreferences. It is saved back with the type tag
 * ExternalActResource.
 */
package com.brironia.theme;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class ExternalThemeResource extends BaseThemeResource
{
    private final String pathKey;
    private String themePath;
    
    public ExternalThemeResource() {
        this.pathKey = "key_external_theme_path";
    }
    
    public final void setThemePath(final String themePath) {
        this.themePath = themePath;
    }
    
    @Override
    public final InputStream openStream(final Context context) {
        // A null path makes the File constructor throw NullPointerException, which is caught below
        // and gives null; a missing file also returns null.
        final File file = new File(this.themePath);
        try {
            // Kept in inputStream so that close() can close it.
            this.inputStream = new FileInputStream(file);
            return this.inputStream;
        }
        catch (FileNotFoundException ex) {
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
        this.themePath = sharedPreferences.getString("key_external_theme_path", null);
    }
    
    @Override
    public final void saveToPreferences(final SharedPreferences.Editor editor) {
        editor.putString("theme_resource_type_name", "ExternalActResource");
        editor.putString("key_external_theme_path", this.themePath);
        // Also logs an info line under tag app2 on each save.
        Log.i("app2", "saveToSharedPreferences ExternalActResource");
    }
}
