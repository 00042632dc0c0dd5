/*
 * Copies a file or a whole directory tree into one target directory with a 10 KB buffer. It
 * recurses through subdirectories but writes every file directly into the target.
 */
package com.brironia;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileCopier {
    /**
     * Copies file, or every file under a directory, flat into directory targetDir; subfolder structure
     * is lost. Any error is logged and thrown on, so the rest is skipped; the streams are closed
     * either way.
     */
    public static void copyFile(File file, String targetDir) throws IOException {
        int i = 0;
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            // This runs on every recursion step too; mkdirs does nothing when the directory
            // already exists.
            new File(targetDir).mkdirs();
            if (!file.isDirectory()) {
                fileInputStream = new FileInputStream(file);
                // Two files with the same name in different subfolders map to the same target, so
                // the one copied later overwrites the earlier.
                fileOutputStream = new FileOutputStream(targetDir + "/" + file.getName());
                byte[] buffer = new byte[10240];
                while (true) {
                    int read = fileInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.flush();
            } else {
                File[] listFiles = file.listFiles();
                // listFiles returns null on an I/O error or an unreadable directory. In that case,
                // as with an empty directory, nothing is copied, but the target directory is still
                // created.
                if (listFiles != null && listFiles.length > 0) {
                    while (i < listFiles.length) {
                        copyFile(listFiles[i], targetDir);
                        i++;
                    }
                }
            }
        } catch (Exception e) {
            Log.i("app", "copyFile error");
            // The exception is rethrown unchanged; precise rethrow lets the method declare only
            // IOException.
            throw e;
        } finally {
            if (fileInputStream != null) {
                fileInputStream.close();
            }
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
        }
    }
}
