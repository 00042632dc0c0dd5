/*
 * Classifies document URIs by authority (the system external storage, downloads and media
 * providers) and reads a file path from a provider's _data column. Every helper is static, and the
 * lazily created instance holds no state.
 */
package com.brironia;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class MediaPathResolver {
    private static MediaPathResolver instance;

    public static MediaPathResolver getInstance() {
        if (instance == null) {
            synchronized (MediaPathResolver.class) {
                if (instance == null) {
                    instance = new MediaPathResolver();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the _data value of the first matching row, or null when the cursor is null or empty.
     * Any exception, including a missing column from getColumnIndexOrThrow, is printed and also
     * yields null.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            String column = "_data";
            String[] projection = new String[]{column};
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The finally block closes the cursor even after the early return from the first row.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
}
