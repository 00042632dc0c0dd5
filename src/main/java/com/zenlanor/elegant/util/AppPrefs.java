/*
 * Reads and writes several separate SharedPreferences files: the name of the wallpaper in use, a
 * file of entries keyed by wallpaper name that this class only removes or clears, the current
 * theme identifier, the saved country, and a comma-terminated list of theme names that carry a
 * download bubble. Every write uses commit(), which writes synchronously; its boolean result is
 * ignored. Methods that check context do nothing, or return null, when it is null. The others need
 * a non-null context.
 */
package com.zenlanor.elegant.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.zenlanor.elegant.model.CountryModel;

public final class AppPrefs {

    /**
     * Removing the key makes getInUseWallpaper return null again, not an empty string.
     */
    public static void clearInUseWallpaper(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("inuse_wallpaper", Context.MODE_PRIVATE);
        Editor editorStrings = sharedPreferences.edit();
        editorStrings.remove("key_inuse_wallpaper");
        editorStrings.commit();
    }

    public static void saveInUseWallpaper(Context context, String name) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("inuse_wallpaper", Context.MODE_PRIVATE);
        Editor editorStrings = sharedPreferences.edit();
        editorStrings.putString("key_inuse_wallpaper", name);
        editorStrings.commit();
    }

    public static String getInUseWallpaper(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("inuse_wallpaper", Context.MODE_PRIVATE);
        return sharedPreferences.getString("key_inuse_wallpaper", null);
    }

    /**
     * Removes only the entry keyed by paperName. clearWallpaperBubbles below empties the whole
     * file.
     */
    public static void removeWallpaperBubble(Context context, String paperName) {
        SharedPreferences spfDownLoadBubble = context.getSharedPreferences("downLoadBubble_wallpaper", Context.MODE_PRIVATE);
        Editor e = spfDownLoadBubble.edit();
        e.remove(paperName);
        e.commit();
    }

    public static void clearWallpaperBubbles(Context context) {
        SharedPreferences spfDownLoadBubble = context.getSharedPreferences("downLoadBubble_wallpaper", Context.MODE_PRIVATE);
        Editor e = spfDownLoadBubble.edit();
        e.clear();
        e.commit();
    }

    /**
     * The stored resource type decides which key holds the identifier: an APK package, an external
     * path, or a launcher theme name. An absent type counts as "LauncherActResource", and an
     * unrecognised type returns null.
     */
    public static String getCurrentTheme(Context context) {
        String curTheme = null;
        SharedPreferences preferences = context.getSharedPreferences("spf_theme", Context.MODE_PRIVATE);
        String themeRctName = preferences.getString("theme_resource_type_name", "LauncherActResource");
        if (themeRctName.equals("ApkActResource"))
        {
            curTheme = preferences.getString("key_apk_theme_pkg", null);
        }
        else if (themeRctName.equals("ExternalActResource"))
        {
            curTheme = preferences.getString("key_external_theme_path", null);
        }
        else if (themeRctName.equals("LauncherActResource"))
        {
            curTheme = preferences.getString("key_launcher_theme_name", null);
        }
        return curTheme;
    }

    /**
     * CountryName alone decides whether a model is built. If it is present, icon and countryCode
     * may still be null when those keys were never written.
     */
    public static CountryModel getCountryInfo(Context context) {
        CountryModel model = null;
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences("CountryInfo", Context.MODE_PRIVATE);
            String name = preferences.getString("CountryName", null);
            if (name != null) {
                model = new CountryModel();
                model.name = name;
                model.icon = preferences.getString("CountryIcon", null);
                model.countryCode = preferences.getString("CountryCode", null);
            }
        }
        return model;
    }

    public static void addThemeBubble(Context context, String paperName) {
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences("downLoadBubble", 0);

            // The set is stored as names each followed by a comma, such as "a,b,". Prepending ","
            // lets the first entry match as a whole word too. From an empty store, adding "x"
            // gives "," which lacks ",x,", so the stored value becomes "x,".
            String downBubbleSet = preferences.getString("downBubbleSet_theme", "");
            // Whole entries are compared, so "a" is added even when "ab" is stored.
            if (!("," + downBubbleSet).contains("," + paperName + ",")) {
                downBubbleSet += paperName + ",";
                Editor e = preferences.edit();
                e.putString("downBubbleSet_theme", downBubbleSet);
                e.commit();
            }
        }
    }


    /**
     * Does nothing unless paperName is present as a whole entry.
     */
    public static void removeThemeBubble(Context context, String paperName) {
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences("downLoadBubble", 0);
            String downBubbleSet = preferences.getString("downBubbleSet_theme", "");
            // Also compares whole entries, so removing "a" leaves "ab," as it is.
            if (!TextUtils.isEmpty(downBubbleSet) && ("," + downBubbleSet).contains("," + paperName + ",")) {
                Editor e = preferences.edit();
                String removeName = paperName + ",";
                if (downBubbleSet.contains(removeName)) {
                    // Example: "a,b," with "b" becomes ",a,b," → replace ",b," with "," → ",a," →
                    // substring(1) → "a,". The leading comma is what stops this from also cutting
                    // the end of an entry such as "ab,".
                    downBubbleSet = ("," + downBubbleSet).replace("," + removeName, ",").substring(1);
                } else if (downBubbleSet.contains(paperName)) {
                    downBubbleSet = downBubbleSet.replace(paperName, "");
                }
                e.putString("downBubbleSet_theme", downBubbleSet);
                e.commit();
            }
        }
    }
}
