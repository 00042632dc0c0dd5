/*
 * Unpacks a theme zip archive into a folder under the app's files directory and, when it unpacks,
 * records the theme in the "spf_theme" preferences and redraws every icon. applyTheme and
 * applyExternalTheme build a theme source and hand it to applyThemeSource, which opens its stream,
 * calls extractTheme to prepare the folder and unzip, then saves the source's data. A
 * ThemeExtractState carries the outcome and config path back to the caller. The static isThemeBack
 * flag, set only while applyTheme handles "theme_back", makes extractTheme unpack the bundled
 * "theme.dat" asset first and lay the source archive over it.
 */
package com.brironia.theme;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherAppState;
import com.zenlanor.elegant.theme.helper.ThemeStatusHelper;
import com.brironia.FileCleaner;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ThemePaths {
    /**
     * Read by extractTheme during the applyThemeSource call and reset right after it, so only that
     * one apply layers the asset.
     */
    private static boolean isThemeBack = false;

    public static void sendApplyResult(Context context, boolean status, String exception) {
        Intent intent = new Intent("cyou.cma.clauncher.theme.apply.result");
        intent.putExtra("status", status);
        // Null or empty text leaves out the "exception" extra; "status" is always sent.
        if (!TextUtils.isEmpty(exception)) {
            intent.putExtra("exception", exception);
        }
        context.sendBroadcast(intent);
    }

    /**
     * The extraction result is not checked: the source is closed and the status helper is updated
     * with a null id and false whether or not the archive unpacked.
     */
    public static void applyTheme(Context context, String path) {
        LauncherThemeResource source = new LauncherThemeResource();
        source.themeName = path;
        if ("theme_back".equals(path)) {
            isThemeBack = true;
        }
        applyThemeSource(context, new ThemeExtractState(), source, false);
        isThemeBack = false;
        source.close();
        new ThemeStatusHelper(context).update(null, false);
    }

    /**
     * Applies a downloaded theme file (the theme store's apply action) and records themeId as the
     * store's applied theme. Returns false, and tells the store nothing, when the file could not
     * be unpacked.
     */
    public static boolean applyExternalTheme(Context context, String path, String themeId) {
        ExternalThemeResource source = new ExternalThemeResource();
        source.setThemePath(path);
        // The caller owns the state so success can be read once applyThemeSource returns.
        ThemeExtractState state = new ThemeExtractState();
        applyThemeSource(context, state, source, false);
        source.close();
        if (state.success) {
            new ThemeStatusHelper(context).update(themeId, true);
        }
        return state.success;
    }

    /**
     * On failure nothing is saved and the preferences stay as they were; on success configPath
     * always points at particle/config.xml under the live wallpaper folder, even for a launcher
     * theme.
     */
    public static void applyThemeSource(Context context, ThemeExtractState state,
            ThemeResource source, boolean isLiveWallpaper) {
        extractTheme(context, state, source.openStream(context), isLiveWallpaper);
        if (state.success) {
            state.configPath = getLiveWallpaperDir(context) + File.separator + "particle"
                    + File.separator + "config.xml";
            // A live wallpaper only unpacks files; it neither replaces the stored theme data nor
            // redraws icons.
            if (!isLiveWallpaper) {
                // After applying the theme successfully, save the data of
                // the theme.
                SharedPreferences prefs = context.getSharedPreferences(
                        "spf_theme", Context.MODE_MULTI_PROCESS);
                SharedPreferences.Editor editor = prefs.edit();
                // Clearing first keeps keys of the previous theme from outliving it, since
                // saveToPreferences writes only the new source's keys.
                editor.clear();
                source.saveToPreferences(editor);
                editor.commit();
                refreshIcons(context);
            }
        }
    }

    /** Every icon is drawn again with the new theme: the cache drops them and the home redraws. */
    private static void refreshIcons(Context context) {
        IconPreferences.load();
        IconThemeState.getInstance(context).load();
        LauncherAppState.getInstance(context).getIconCache().setAllIconsDirtyFlagForTheme();
        // The activity may not exist; the redraw is posted to the UI thread because Android views
        // may only be updated there.
        final Launcher launcher = Launcher.getLauncher();
        if (launcher != null) {
            launcher.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    launcher.updateIconsForTheme();
                }
            });
        }
    }

    /**
     * True when either the resource type or the theme name was saved with a non-empty value.
     */
    public static boolean hasThemeApplied(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "spf_theme", Context.MODE_MULTI_PROCESS);
        String resType = prefs.getString("theme_resource_type_name", null);
        String themeName = prefs.getString("key_launcher_theme_name", null);
        if (!TextUtils.isEmpty(resType) || !TextUtils.isEmpty(themeName)) {
            return true;
        }
        return false;
    }

    /**
     * The same folder that extractTheme fills for a launcher theme.
     */
    public static String getLauncherThemeDir(Context context) {
        StringBuilder builder = new StringBuilder(context.getFilesDir().getAbsolutePath());
        builder.append("/.launcher_theme");
        return new String(builder.toString());
    }

    /**
     * The same folder extractTheme fills for a live wallpaper and that configPath is built on.
     */
    public static String getLiveWallpaperDir(Context context) {
        StringBuilder builder = new StringBuilder(context.getFilesDir().getAbsolutePath());
        builder.append("/.cma_livewallpaper");
        return new String(builder.toString());
    }

    public static ThemeExtractState extractTheme(Context context, ThemeExtractState state,
            InputStream inputStream, boolean isLivewallpaper) {
        // The folder is passed to FileCleaner.clean before the stream is checked, so that happens
        // even when there is nothing to unpack.
        File f;
        if (isLivewallpaper) {
            f = new File(context.getFilesDir(), ".cma_livewallpaper");
        } else {
            f = new File(context.getFilesDir(), ".launcher_theme");
        }
        if (!f.exists()) {
            f.mkdirs();
        }
        FileCleaner.clean(f, false);

        if (inputStream == null) {
            state.success = false;
        } else {
            // The asset is unpacked first so same-named files from the source overwrite it; a
            // missing or broken asset is only logged and does not affect the result.
            if (isThemeBack) {
                InputStream is = null;
                try {
                    is = context.getResources().getAssets().open("theme.dat");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (is != null)
                    unzipTheme(is, f.getAbsolutePath());
            }

            boolean extracted;
            extracted = unzipTheme(inputStream, f.getAbsolutePath());
            state.success = extracted;
        }
        return state;
    }

    /**
     * Closing the ZipInputStream also closes the caller's stream. Returns true only when every
     * entry was read without an exception; entries skipped as outside the folder do not count as
     * failure, while any exception, including one from isInsideDir, stops the loop and leaves the
     * files written so far.
     */
    private static boolean unzipTheme(InputStream inputStream, String destPath) {
        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(inputStream));
        boolean extracted = false;
        try {
            ZipEntry entry;

            while ((entry = zis.getNextEntry()) != null) {
                String name = entry.getName();
                // Skip entries that would be written outside the destination folder
                if (!isInsideDir(destPath, name)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    new File(destPath + File.separator + name).mkdirs();
                } else {
                    File newFile = new File(destPath + File.separator + name);
                    // Archives may list a file without a directory entry for its folder, so the
                    // parent is made here.
                    File parent = newFile.getParentFile();
                    if (!parent.exists()) {
                        parent.mkdirs();
                    }
                    FileOutputStream fileOuputStream = new FileOutputStream(newFile);
                    try {
                        byte[] buffer = new byte[1024];
                        int n = 0;
                        // read returns -1 at the end of the current entry, not of the whole
                        // archive.
                        while ((n = zis.read(buffer)) != -1) {
                            fileOuputStream.write(buffer, 0, n);
                        }
                    } finally {
                        fileOuputStream.flush();

                        try {
                            // Forces the data to storage before close; a failed sync is logged and
                            // the file is still closed.
                            fileOuputStream.getFD().sync();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } catch (Error e) {
                            e.printStackTrace();
                        }
                        fileOuputStream.close();
                    }
                }
            }
            extracted = true;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        } finally {
            try {
                zis.closeEntry();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
            try {
                zis.close();
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error e) {
                e.printStackTrace();
            }
        }
        return extracted;
    }

    /**
     * Canonical paths resolve ".." and links: with dest "/f/.launcher_theme", "a/b.png" passes,
     * "../x" becomes "/f/x" and fails. Adding the separator stops a sibling like
     * "/f/.launcher_theme2" from matching as a prefix.
     */
    private static boolean isInsideDir(String destPath, String name) throws IOException {
        String dir = new File(destPath).getCanonicalPath();
        String target = new File(destPath + File.separator + name).getCanonicalPath();
        return target.equals(dir) || target.startsWith(dir + File.separator);
    }
}
