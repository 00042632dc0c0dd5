/*
 * Accepts regular files whose names start with launcher.db, which also matches suffixed names such
 * as launcher.db-journal; directories are rejected.
 */
package com.brironia;

import android.text.TextUtils;

import java.io.File;
import java.io.FileFilter;

final class LauncherDbFileFilter implements FileFilter {
    @Override
    public final boolean accept(File pathname) {
        return pathname.isFile() && !TextUtils.isEmpty(pathname.getName()) && pathname.getName()
                .startsWith("launcher.db");
    }
}
