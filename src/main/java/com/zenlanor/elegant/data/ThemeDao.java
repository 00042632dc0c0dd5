/*
 * Static helpers that read and write theme and wallpaper records in ElegantProvider through the
 * ContentResolver, turning rows into models with ThemeContentMapper, or by hand for wallpapers.
 * Writes match records by the only_id column, which holds the theme id or the wallpaper's onlyId.
 * queryThemes also checks each theme against files and installed packages, lists only those whose
 * file exists, and hands themes with a missing package to ThemeCleanupThread. A null context makes
 * each method do nothing or return null or false, and the query methods also return null or false
 * when the query throws.
 */
package com.zenlanor.elegant.data;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.zenlanor.elegant.JsonUtils;
import com.zenlanor.elegant.ThemeDataManager;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.model.WallPaperUnit;

import java.io.File;
import java.util.ArrayList;

public final class ThemeDao {

    /**
     * Save the theme to database.
     * @param context The context
     * @param theme The target theme
     */
    public static boolean saveTheme(Context context, ThemeInfoModel theme) {
        if (context != null && theme != null) {
            long result = -1;
            Uri uri = ThemeDataManager.getInstance().getUri(context, true, 291);
            // An existing row with this only_id is updated; otherwise a row is inserted. The
            // boolean passed to ThemeContentMapper differs between the two paths.
            boolean hasData = hasThemeRecord(context, uri, theme.themeId); // Contains.
            if (hasData) {
                ContentValues contentValues = ThemeContentMapper.toContentValues(theme, false);
                result = context.getContentResolver().update(uri, contentValues,
                        "only_id = ?", new String[] {theme.themeId});
            } else {
                ContentValues contentValues = ThemeContentMapper.toContentValues(theme, true);
                result = ContentUris.parseId(context.getContentResolver().insert(uri, contentValues));
            }

            // result is either an update count or the new row id, so an update that touched 0 rows
            // still counts as success, while -1 from the provider means failure.
            return result > -1;
        }
        return false;
    }

    public static void bulkInsertValues(Context context, Uri uri, ContentValues[] values) {
        if (context == null || uri == null || values == null || values.length == 0) {
            return;
        }
        try {
            context.getContentResolver().bulkInsert(uri, values);
        } catch (SQLiteException e) {
            for (ContentValues singleValue : values) {
                context.getContentResolver().insert(uri, singleValue);
            }
        } catch (Exception e) {} // Ignore it
    }

    /**
     * Update the theme to database.
     * @param context The context.
     * @param theme The target theme.
     */
    public static void updateTheme(Context context, ThemeInfoModel theme) {
        if (context != null && theme != null) {
            ContentValues contentValues = ThemeContentMapper.toContentValues(theme, false);
            Uri uri = ThemeDataManager.getInstance().getUri(context, true, 291);
            context.getContentResolver().update(uri, contentValues, "only_id=?",
                    new String[] {theme.themeId});
        }
    }

    /**
     * Sets every theme with status 5 back to status 2, then gives the given theme status 5.
     * @param context The context.
     */
    public static void resetThemeStatus(Context context, String currentThemePkg) {
        if (context != null) {
            ContentValues values = new ContentValues();
            values.put("status", Integer.valueOf(2));
            Uri uri = ThemeDataManager.getInstance().getUri(context, true, 291);
            // Status 5 is cleared first so that, after both updates, at most the theme matched
            // below holds 5. A null currentThemePkg leaves no row at 5.
            context.getContentResolver().update(uri, values,
                    "status=?",
                    new String[] { "5" });
            if (currentThemePkg != null) {
                ContentValues newValues = new ContentValues();
                newValues.put("status", Integer.valueOf(5));
                context.getContentResolver().update(uri, newValues,
                        "only_id=?",
                        new String[] { currentThemePkg });
            }
        }
    }

    /**
     * Checks whether a theme record with the given id exists.
     */
    public static boolean hasThemeRecord(Context context, Uri uri, String themeId) {
        if (context == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            // Any exception while querying is swallowed and reported as false, and the cursor is
            // closed on every path.
            cursor = context.getContentResolver().query(uri,
                    null, "only_id = ?", new String[] {themeId}, null);
            if (cursor != null && cursor.getCount() != 0) {
                return true;
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    public static ArrayList<ThemeInfoModel> queryThemes(Context context,
            String selection, String[] selectionArgs) {
        if (context == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            Uri themeUri = ThemeDataManager.getInstance().getUri(context, false, 291);
            // Rows come newest id first, and the returned list keeps that order.
            cursor = context.getContentResolver().query(themeUri, null,
                    selection, selectionArgs, "id"
                    + " DESC");
            if (cursor != null) {
                ArrayList<ThemeInfoModel> listTheme = new ArrayList<ThemeInfoModel>();
                ArrayList<ThemeInfoModel> removeList = new ArrayList<ThemeInfoModel>();
                while (cursor.moveToNext()) {
                    ThemeInfoModel theme = ThemeContentMapper.toModel(cursor);
                    File realFile;
                    // Rows with status 2 or 5 are checked for their file, and status 3 for a
                    // "temp" entry in the theme folder. Any other status gets no file and is never
                    // listed.
                    if (theme.status != 2 && theme.status != 5) {
                        if (theme.status == 3) {
                            // Look in external storage first, then in the fallback directory.
                            String externalPath = JsonUtils.getThemeDir(Environment
                                    .getExternalStorageDirectory().getAbsolutePath(), theme.themeId);
                            // For theme id "abc" the external path is getThemeDir(externalRoot,
                            // "abc") + "/temp". When that is missing, the same name under the app
                            // storage dir is used whether or not it exists, and the existence
                            // check below decides.
                            realFile = new File(externalPath + "/temp");
                            if (!realFile.exists()) {
                                String storagePath = JsonUtils.getThemeDir(
                                        JsonUtils.getAppStorageDir(context), theme.themeId);
                                realFile = new File(storagePath + "/temp");
                            }
                        } else {
                            realFile = null;
                        }
                    } else if (TextUtils.equals(theme.resourceFrom, "DIY")) {
                        String packageName = theme.themeId;
                        if (!theme.themeId.startsWith("com.theme.launcher.android.")) {
                            // themeId "abc" becomes package "com.zenlanor.cma.clauncher.theme.vabc";
                            // ids that already have the launcher prefix are used as they are.
                            packageName = "com.zenlanor.cma.clauncher.theme.v" + theme.themeId;
                        }
                        if (JsonUtils.isPackageInstalled(context, packageName)) {
                            if (theme.localPath != null) {
                                realFile = new File(theme.localPath);
                            } else {
                                realFile = new File(theme.url);
                            }
                        } else {
                            // A DIY theme whose package is not installed is left out and queued
                            // for removal of its row and folders.
                            removeList.add(theme);
                            realFile = null;
                        }
                    } else {
                        // JsonUtils.getThemeFile resolves the local file from the id and url; a
                        // null result leaves the theme out.
                        realFile = JsonUtils.getThemeFile(context, theme.themeId, theme.url);
                    }
                    // Only themes whose file or folder exists are listed. localPath is overwritten
                    // only for a regular file, so a folder keeps the stored path. contains relies
                    // on ThemeInfoModel.equals to drop repeats.
                    if (realFile != null && realFile.exists()) {
                        if (realFile.isFile()) {
                            theme.localPath = realFile.getAbsolutePath();
                        }
                        if (!listTheme.contains(theme)) {
                            listTheme.add(theme);
                        }
                    }
                }
                if (!removeList.isEmpty()) {
                    // Cleanup starts after the cursor loop, on its own thread, so this query
                    // returns without waiting for the deletes.
                    new ThemeCleanupThread(removeList, context).start();
                }
                // An empty list means rows were read but none passed the checks; null means the
                // query threw or gave no cursor.
                return listTheme;
            }
            return null;
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public static void deleteTheme(Context context, String themeId) {
        // Deletes every theme row whose only_id equals themeId; a null themeId deletes nothing.
        if (context != null && themeId != null) {
            Uri uri = ThemeDataManager.getInstance().getUri(context, true, 291);
            context.getContentResolver().delete(uri,
                    "only_id=?",
                    new String[] {themeId});
        }
    }

    public static ArrayList<WallPaperUnit> queryWallpapers(Context context) {
        if (context == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            Uri wallUri = ThemeDataManager.getInstance().getUri(context, false, 564);
            cursor = context.getContentResolver().query(wallUri, null, null,
                    null, "download_time" + " DESC");
            // Unlike queryThemes, no matching rows gives null rather than an empty list. Rows come
            // newest download_time first.
            if (cursor != null && cursor.getCount() != 0) {
                ArrayList<WallPaperUnit> listWall = new ArrayList<WallPaperUnit>();
                while (cursor.moveToNext()) {
                    WallPaperUnit entry;
                    if (cursor == null) {
                        entry = null;
                    } else {
                        entry = new WallPaperUnit();
                        // getColumnIndexOrThrow throws when a column is absent, and the catch
                        // turns that into a null result.
                        entry.onlyId = cursor.getString(cursor.getColumnIndexOrThrow("only_id"));
                        entry.wallpaperId = cursor.getString(cursor.getColumnIndexOrThrow("wallpaperId"));
                        entry.status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
                        entry.wallpaperUrl = cursor.getString(cursor.getColumnIndexOrThrow("wallpaperurl"));
                        // url mirrors wallpaperUrl, so code that reads url sees the stored value.
                        entry.url = entry.wallpaperUrl;
                        entry.downloadTime = cursor.getLong(cursor.getColumnIndexOrThrow("download_time"));
                    }
                    if (entry != null) {
                        listWall.add(entry);
                    }
                }
                return listWall;
            }
            return null;
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public static void deleteWallpaper(Context context, WallPaperUnit wallPaper) {
        if (context != null && wallPaper != null) {
            Uri uri = ThemeDataManager.getInstance().getUri(context, true, 564);
            // Rows are matched on the wallpaper's onlyId, not on wallpaperId.
            context.getContentResolver().delete(uri,
                    "only_id=?",
                    new String[] {wallPaper.onlyId});
        }
    }

}
