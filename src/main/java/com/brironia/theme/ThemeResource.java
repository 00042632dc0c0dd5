/*
 * Contract for a theme data source: open its stream, restore and save its settings through
 * SharedPreferences, and close what it opened.
 */
package com.brironia.theme;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.InputStream;

public interface ThemeResource
{
    InputStream openStream(final Context context);

    void loadFromPreferences(SharedPreferences prefs);

    void saveToPreferences(SharedPreferences.Editor editor);

    void close();
}
