/*
 * Accepts only directories that contain a databases/launcher.db file; plain files and directories
 * without it are rejected.
 */
package com.brironia;

import java.io.File;
import java.io.FileFilter;

final class LauncherDbDirFilter implements FileFilter {
    @Override
    public final boolean accept(File pathname) {
        if (pathname.isDirectory()) {
            return new File(pathname.getPath() + "/databases/launcher.db").exists();
        }
        return false;
    }
}
