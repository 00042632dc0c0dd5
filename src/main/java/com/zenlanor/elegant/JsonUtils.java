package com.zenlanor.elegant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;

import com.brironia.Md5Hasher;
import com.brironia.theme.ThemePaths;
import com.zenlanor.elegant.data.ThemeDao;
import com.zenlanor.elegant.model.ThemeInfoModel;
import com.zenlanor.elegant.model.WallPaperUnit;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Network, storage and package helpers of the shop and the launcher.
 */
public final class JsonUtils {
    /**
     * Every storage root keeps the app's files under this folder: backups, themes and wallpaper
     * resources.
     */
    private static final String APP_DIR = "clauncher.cyou.inc";

    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** True when the folder exists, or can be made, and can be written. */
    public static boolean isUsablePath(String path) {
        File dir = new File(path);
        // mkdirs runs only when there is no such directory. A plain file with that name makes this
        // false.
        return (dir.isDirectory() || dir.mkdirs()) && dir.canWrite();
    }

    /** The app's own folder on external storage, or its private files folder when there is none. */
    public static String getFallbackStoragePath(Context context) {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir is null while external storage is unavailable.
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    /** The folder under a storage root that holds the desktop backups. */
    public static String getBackupPath(String root) {
        // Example: root "/sdcard" gives "/sdcard/" + APP_DIR + "/backup".
        return root + File.separator + APP_DIR + File.separator + "backup";
    }

    public static void setStoragePermissionGranted(Context context, boolean granted) {
        // "elegant" is the preferences file shared by this flag, theme_downloaded and
        // cleanup_finished.
        context.getSharedPreferences("elegant", Context.MODE_PRIVATE).edit()
                .putBoolean("storage_permission_granted", granted).apply();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The service can be absent, which is treated as no network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Cached server replies can be used while the app's cache folder can be written. */
    public static boolean isCacheValid(Context context) {
        File dir = context.getCacheDir();
        return dir != null && dir.canWrite();
    }

    /** The screen's density in dpi, sent to the server so it picks preview sizes. */
    public static int getDensity(Activity activity) {
        return activity.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * Returns the array named key of the reply's "data" object, or null. The reply's code goes
     * into outMsg; code "103" (no themes in this region) marks the url unavailable.
     */
    public static JSONArray extractArray(JSONObject root, String url, String key, StringBuffer outMsg) {
        // A null root or a reply without "data" returns null and leaves outMsg untouched.
        JSONObject data = root == null ? null : root.optJSONObject("data");
        if (data == null) {
            return null;
        }
        String code = data.optString("code");
        // Appended, not replaced: pass an empty buffer to read just this code.
        outMsg.append(code);
        if ("103".equals(code)) {
            ThemeDataManager.getInstance().markUnavailable(url);
            return null;
        }
        JSONArray array = data.optJSONArray(key);
        // An empty array counts as none.
        return array == null || array.length() == 0 ? null : array;
    }

    /** The storage root of the app's own files: external app folder or private files folder. */
    public static String getAppStorageDir(Context context) {
        return getFallbackStoragePath(context);
    }

    /**
     * The external root is used only when its APP_DIR folder can be made and written. The check
     * itself creates that folder.
     */
    private static String getStorageRoot(Context context) {
        if (isExternalStorageAvailable()) {
            String root = Environment.getExternalStorageDirectory().getAbsolutePath();
            if (isUsablePath(root + File.separator + APP_DIR)) {
                return root;
            }
        }
        return getAppStorageDir(context);
    }

    /** The app's resource folder named sub (".ThemeResources", ".WallpaperResources"), made if missing. */
    public static String getDirPath(Context context, String sub) {
        // Null when the folder cannot be made or written; callers must check.
        String path = getStorageRoot(context) + File.separator + APP_DIR + File.separator + sub;
        return isUsablePath(path) ? path : null;
    }

    public static boolean dirExists(String path) {
        return path != null && new File(path).isDirectory();
    }

    /** The folder of one downloaded theme under a storage root. */
    public static String getThemeDir(String root, String themeId) {
        return root + File.separator + APP_DIR + File.separator + ".ThemeResources" + File.separator + themeId;
    }

    /** The downloaded .amr file of a theme, on external storage or else in the app's storage. */
    public static File getThemeFile(Context context, String themeId, String url) {
        // Named from the url's hash, so a url always maps to the same file name.
        String name = Md5Hasher.hash(url) + ".amr";
        File file = new File(getThemeDir(Environment.getExternalStorageDirectory().getAbsolutePath(), themeId), name);
        if (!file.exists()) {
            // When the external copy is missing, the app storage path is returned even if that
            // file does not exist either.
            file = new File(getThemeDir(getAppStorageDir(context), themeId), name);
        }
        return file;
    }

    /** Sets the theme's local file: the .amr named by its file key inside the theme folder dirPath. */
    public static void applyThemePath(ThemeInfoModel theme, String dirPath) {
        // Named from fileKey, where getThemeFile names from the url. The two match only when
        // fileKey equals url.
        theme.localPath = dirPath + File.separator + Md5Hasher.hash(theme.fileKey) + ".amr";
    }

    /**
     * Makes the downloaded theme the one in use: hands the file to the launcher (which records it)
     * and, when it was a theme, marks its row (status 5).
     */
    public static void applyTheme(Context context, ThemeInfoModel theme) {
        // A recorded localPath wins. Without one, the file is looked up by the url.
        File file = TextUtils.isEmpty(theme.localPath) ? getThemeFile(context, theme.themeId, theme.url)
                : new File(theme.localPath);
        if (ThemePaths.applyExternalTheme(context, file.getAbsolutePath(), theme.themeId)) {
            // The row is marked only when the launcher accepted the file as a theme.
            ThemeDao.resetThemeStatus(context, theme.themeId);
        }
    }

    /** Deletes a theme's downloaded files and its row. */
    public static void deleteThemeFiles(Context context, ThemeInfoModel theme) {
        // Folders go first. The row is deleted whether or not the files could be removed.
        deleteThemeFolders(context, theme);
        ThemeDao.deleteTheme(context, theme.themeId);
    }

    /** Removes the files of a theme whose row is gone, on both storage roots. */
    public static void deleteThemeFolders(Context context, ThemeInfoModel theme) {
        // Cleans both roots, since the theme may have been saved under either.
        deleteRecursively(new File(getThemeDir(Environment.getExternalStorageDirectory().getAbsolutePath(), theme.themeId)));
        deleteRecursively(new File(getThemeDir(getAppStorageDir(context), theme.themeId)));
    }

    private static void deleteRecursively(File file) {
        // Children go first because File.delete fails on a non-empty directory. listFiles is null
        // for a plain file. Delete results are ignored.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    public static void markThemeDownloaded(Context context, boolean downloaded) {
        context.getSharedPreferences("elegant", Context.MODE_PRIVATE).edit()
                .putBoolean("theme_downloaded", downloaded).apply();
    }

    public static void setCleanupFinished(Context context, boolean finished) {
        context.getSharedPreferences("elegant", Context.MODE_PRIVATE).edit()
                .putBoolean("cleanup_finished", finished).apply();
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Opens an installed theme package. */
    public static void launchTheme(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // Null when the package is not installed or has no launchable activity.
        if (intent != null) {
            // Needed when context is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** Opens this app's home screen. */
    public static Intent getHomeIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // Limiting the intent to this package keeps other launchers out of a chooser.
        intent.setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /** The path of the file named by key (any extension) in root's resource folder sub, or null. */
    public static String findFilePath(String root, String sub, String key) {
        File[] files = new File(root + File.separator + APP_DIR + File.separator + sub).listFiles();
        if (files != null && key != null) {
            for (File file : files) {
                // The prefix match finds the hash whatever the extension. The first match wins,
                // and listFiles order is unspecified.
                if (file.isFile() && file.getName().startsWith(key)) {
                    return file.getAbsolutePath();
                }
            }
        }
        return null;
    }

    /** The downloaded file of url in the resource folder sub, or null when there is none. */
    public static File getLocalFile(Context context, String sub, String url) {
        if (url == null) {
            return null;
        }
        String key = Md5Hasher.hash(url);
        // Looks in the storage root first, then in the app's own storage.
        String path = findFilePath(getStorageRoot(context), sub, key);
        if (path == null) {
            path = findFilePath(getAppStorageDir(context), sub, key);
        }
        return path == null ? null : new File(path);
    }

    /** The cache file of an image url in the resource folder sub. */
    public static File getResourceFile(Context context, String sub, String url) {
        String dir = getDirPath(context, sub);
        // Named by the url's hash alone, with no extension. getDirPath may create the folder.
        return dir == null || url == null ? null : new File(dir, Md5Hasher.hash(url));
    }

    /** The small image of a wallpaper: its thumbnail url when the server gave one. */
    public static String getThumbnailUrl(WallPaperUnit unit) {
        // The url is used when wallpaperUrl is null or empty.
        return TextUtils.isEmpty(unit.wallpaperUrl) ? unit.url : unit.wallpaperUrl;
    }

    public static void deleteWallpaperFile(Context context, WallPaperUnit unit) {
        if (unit.localPath != null) {
            // Deletes both the recorded path and the hashed file, since the wallpaper may sit in
            // either. Results are ignored.
            new File(unit.localPath).delete();
        }
        File file = getLocalFile(context, ".WallpaperResources", unit.url);
        if (file != null) {
            file.delete();
        }
    }

    /** Decodes an image file for a screen of the given density; null when it can't. */
    public static Bitmap decodeBitmap(File file, int densityDpi) {
        if (file == null || !file.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inTargetDensity = densityDpi;
        try {
            return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
