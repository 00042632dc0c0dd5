/*
 * Looks up a cached image file named by the MD5 hex of a key and returns it decoded. On a hit it
 * refreshes the file's modification time; a file that exists but fails to decode is deleted, and
 * null is returned.
 */
package com.brironia;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;

public final class CachedBitmapLoader {
    public static Bitmap loadBitmap(String str, String str2) {
        File externalStorageDirectory;
        if (Environment.getExternalStorageState().equals("mounted")) {
            externalStorageDirectory = Environment.getExternalStorageDirectory();
        } else {
            externalStorageDirectory = null;
        }
        // No separator is added between cacheDirName and str2. For example, key "a" in sub-folder
        // "x" gives <root>/<cacheDirName>x/<md5 of "a">, and with storage unmounted the root is
        // empty, so the path starts at "/".
        String path = (externalStorageDirectory != null ? externalStorageDirectory.toString() : "") + "/" + CacheConfig.cacheDirName + str2 + File.separator + Md5Hasher.hash(str);
        File file = new File(path);
        if (file.exists()) {
            Bitmap decodeFile = BitmapFactory.decodeFile(path);
            if (decodeFile != null) {
                new File(path).setLastModified(System.currentTimeMillis());
                return decodeFile;
            }
            file.delete();
        }
        return null;
    }
}
