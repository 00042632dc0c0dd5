/*
 * Worker thread that wipes the app's stored data for a DesktopSettings screen. It clears the
 * databases and shared_prefs folders beside the files directory, then the internal and external
 * caches, then the files directory, and then the launcher preference store. Only after all of that
 * returns does it post CacheClearDoneRunnable to the UI thread, so the screen hears of completion
 * last.
 */
package com.brironia.settings;

import android.os.Environment;

import com.brironia.FileCleaner;
import com.brironia.LauncherPreferences;

import java.io.File;

final class CacheClearThread extends Thread {
    final DesktopSettings settings;

    CacheClearThread(DesktopSettings ds) {
        settings = ds;
    }

    @Override
    public final void run() {
        // databases
        // The data directory is taken as the parent of getFilesDir().
        File databaseDir = new File(settings.getFilesDir().getParent() + "/databases");
        FileCleaner.clean(databaseDir, false);
        // shared_prefs
        File sharedPrefsDir = new File(
                settings.getFilesDir().getParent() + "/shared_prefs");
        FileCleaner.clean(sharedPrefsDir, false);
        // cache
        File cacheDir = settings.getCacheDir();
        FileCleaner.clean(cacheDir, false);
        // external cache
        if ("mounted".equals(Environment.getExternalStorageState())) {
            // Reached only while the storage state is "mounted", since getExternalCacheDir may
            // give null otherwise; in that case the external cache is left alone.
            File externalCacheDir = settings.getExternalCacheDir();
            FileCleaner.clean(externalCacheDir, false);
        }
        // files
        FileCleaner.clean(settings.getFilesDir(), false);
        LauncherPreferences.getInstance().clearAll();
        settings.runOnUiThread(new CacheClearDoneRunnable(this));
    }
}
