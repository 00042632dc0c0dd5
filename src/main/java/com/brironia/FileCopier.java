package com.brironia;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public final class FileCopier {
    /**
     * Copies file, or every file under a directory, flat into directory str; subfolder structure
     * is lost. Any error is logged and the rest is skipped. A failure in the middle leaves the
     * streams unclosed.
     */
    public static void copyFile(File file, String str) {
        int i = 0;
        try {
            new File(str).mkdirs();
            if (!file.isDirectory()) {
                FileInputStream fileInputStream = new FileInputStream(file);
                FileOutputStream fileOutputStream = new FileOutputStream(str + "/" + file.getName());
                byte[] buffer = new byte[10240];
                while (true) {
                    int read = fileInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                fileInputStream.close();
            } else {
                File[] listFiles = file.listFiles();
                if (listFiles != null && listFiles.length > 0) {
                    while (i < listFiles.length) {
                        copyFile(listFiles[i], str);
                        i++;
                    }
                }
            }
        } catch (Exception e) {
            Log.i("app", "copyFile error");
        }
    }
}
