/*
 * Copies the app's database files and one shared-preferences file into a named folder under a
 * backup storage root, copies them back on restore, and lists the backup folder names found there.
 * Each public method first resolves the root through getStorageRoot, which also makes sure the
 * root directory exists. Database files are picked with LauncherDbFileFilter and backup folders
 * with LauncherDbDirFilter, so backup and restore work on the same subset of files.
 */
package com.brironia;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.zenlanor.elegant.JsonUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class BackupManager {
    /**
     * Uses the external storage path, falling back to the path JsonUtils supplies for the context;
     * returns null when neither passes JsonUtils.isUsablePath.
     */
    private static String getStorageRoot(Context context) {
        String extDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        if (extDir == null || !JsonUtils.isUsablePath(extDir)) {
            extDir = JsonUtils.getFallbackStoragePath(context);
            if (extDir == null || !JsonUtils.isUsablePath(extDir)) {
                return null;
            }
        }
        File storageDir = new File(JsonUtils.getBackupPath(extDir));
        // A plain file sitting where the backup directory belongs is deleted so mkdirs can create
        // the directory in its place.
        if (storageDir.isFile()) {
            storageDir.delete();
        }
        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }
        return storageDir.getPath();
    }

    public static void backup(Context context, String backupName) throws IOException {
        String root = getStorageRoot(context);
        File backupDir = new File(root, backupName);
        // An existing backup of the same name is handed to FileCleaner first; the directory is
        // recreated below if it no longer exists afterwards.
        if (backupDir.exists()) {
            FileCleaner.clean(backupDir, true);
        }
        if (!backupDir.exists()) {
            backupDir.mkdirs();
        }
        // The data directory is taken as the parent of getFilesDir, so databases and shared_prefs
        // are sibling folders of the files directory.
        File dbSourceDir = new File(context.getFilesDir().getParent() + "/databases");
        File[] dbFiles = listDbFiles(dbSourceDir);
        File targetDbDir = new File(backupDir.getPath() + "/databases");
        if (!targetDbDir.exists()) {
            targetDbDir.mkdirs();
        }

        if (dbFiles != null && dbFiles.length > 0) {
            for (File dbFile : dbFiles) {
                FileCopier.copyFile(dbFile, targetDbDir.getPath());
            }
        }

        File spSource = new File(context.getFilesDir().getParent() + "/shared_prefs/com.ioslauncher.newest_preferences.xml");
        File spTargetDir = new File(backupDir.getPath() + "/shared_prefs");
        if (!spTargetDir.exists()) {
            spTargetDir.mkdirs();
        }
        FileCopier.copyFile(spSource, spTargetDir.getPath());
    }

    public static boolean restore(Context context, String backupName) throws IOException {
        boolean success = false;
        String root = getStorageRoot(context);
        File backupDir = new File(root, backupName);
        if (backupDir.exists()) {
            File sourceDbDir = new File(backupDir.getPath() + "/databases");
            if (sourceDbDir.exists() && sourceDbDir.isDirectory()) {
                File[] dbFiles = listDbFiles(sourceDbDir);
                if (dbFiles != null && dbFiles.length > 0) {
                    File targetDbDir = new File(context.getFilesDir().getParent() + "/databases");
                    for (File dbFile : dbFiles) {
                        FileCopier.copyFile(dbFile, targetDbDir.getPath());
                    }
                }

                File spSource = new File(backupDir.getPath() + "/shared_prefs/com.ioslauncher.newest_preferences.xml");
                if (spSource.exists()) {
                    File spTargetDir = new File(context.getFilesDir().getParent() + "/shared_prefs");
                    FileCopier.copyFile(spSource, spTargetDir.getPath());
                }
                // Success needs only the backup folder and its databases subfolder; it is reported
                // even when no database file matched or the preferences file was absent.
                success = true;
            }
        }
        return success;
    }

    private static File[] listDbFiles(File dbDir) {
        return dbDir.listFiles(new LauncherDbFileFilter());
    }

    /**
     * Returns null, not an empty list, when the root is unavailable or holds no matching folders,
     * so callers must check for null.
     */
    public static List<String> listBackups(Context context) {
        String root = getStorageRoot(context);
        List<String> backups = null;
        if (!TextUtils.isEmpty(root)) {
            File[] backupDirs = new File(root).listFiles(new LauncherDbDirFilter());
            if (backupDirs != null && backupDirs.length != 0) {
                backups = new ArrayList<>();
                for (File backupDir : backupDirs) {
                    if (!TextUtils.isEmpty(backupDir.getName())) {
                        backups.add(backupDir.getName());
                    }
                }
            }
        }
        return backups;
    }
}
