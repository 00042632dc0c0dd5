package com.zenlanor.elegant;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;

/**
 * Network, storage and package helpers of the shop and the launcher.
 */
public final class JsonUtils {
    private static final String APP_DIR = "clauncher.cyou.inc";

    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** True when the folder exists, or can be made, and can be written. */
    public static boolean isUsablePath(String path) {
        File dir = new File(path);
        return (dir.isDirectory() || dir.mkdirs()) && dir.canWrite();
    }

    /** The app's own folder on external storage, or its private files folder when there is none. */
    public static String getFallbackStoragePath(Context context) {
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    /** The folder under a storage root that holds the desktop backups. */
    public static String getBackupPath(String root) {
        return root + File.separator + APP_DIR + File.separator + "backup";
    }

    public static void setStoragePermissionGranted(Context context, boolean granted) {
        context.getSharedPreferences("elegant", Context.MODE_PRIVATE).edit()
                .putBoolean("storage_permission_granted", granted).apply();
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
