package com.brironia;

import java.io.File;

/**
 * Deletes files and folders.
 */
public final class FileCleaner {

    /**
     * Deletes everything inside file, and file itself when deleteSelf is true. A null or missing
     * file is left alone.
     */
    public static void clean(File file, boolean deleteSelf) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles is null for a plain file, so the recursion stops there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                clean(child, true);
            }
        }
        // Children go first, since a folder can be deleted only once it is empty.
        if (deleteSelf) {
            file.delete();
        }
    }
}
