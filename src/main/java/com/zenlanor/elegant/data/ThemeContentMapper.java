/*
 * Converts a theme to the ContentValues of one provider row and rebuilds a theme from a cursor
 * row, using the same column names both ways. Some model fields are not stored at all and are
 * rebuilt from stored ones when a row is read.
 */
package com.zenlanor.elegant.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.zenlanor.elegant.model.ThemeInfoModel;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Maps a theme to a row of the provider's "theme" table and back. The row's status is the theme's
 * download state (2 downloaded, 3 downloading, 5 in use); only_id is the theme id.
 */
final class ThemeContentMapper {

    /** isNew adds the download time, which an update keeps as it was. */
    static ContentValues toContentValues(ThemeInfoModel theme, boolean isNew) {
        ContentValues values = new ContentValues();
        values.put("only_id", theme.themeId);
        values.put("theme_id", theme.id);
        values.put("url", theme.url);
        values.put("thumbnail", theme.thumbnail);
        // The preview list is stored as one comma-joined string, for example [a.png, b.png]
        // becomes "a.png,b.png", and toModel splits it back apart; a null list stores a null
        // column.
        values.put("preview", theme.previews == null ? null : TextUtils.join(",", theme.previews));
        values.put("title", theme.title);
        values.put("description", theme.description);
        values.put("author", theme.author);
        values.put("resource_from", theme.resourceFrom);
        values.put("status", theme.downloadState);
        // The download time is written only when the row is inserted, so an update keeps the row's
        // original time.
        if (isNew) {
            values.put("download_time", theme.downloadTime);
        }
        return values;
    }

    static ThemeInfoModel toModel(Cursor cursor) {
        ThemeInfoModel theme = new ThemeInfoModel();
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, so the
        // query behind the cursor must select every column read here.
        theme.themeId = cursor.getString(cursor.getColumnIndexOrThrow("only_id"));
        theme.id = cursor.getString(cursor.getColumnIndexOrThrow("theme_id"));
        theme.url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
        theme.thumbnail = cursor.getString(cursor.getColumnIndexOrThrow("thumbnail"));
        String preview = cursor.getString(cursor.getColumnIndexOrThrow("preview"));
        // An empty or null column gives an empty list rather than [""], which "".split(",") would
        // return.
        theme.previews = TextUtils.isEmpty(preview) ? new ArrayList<String>()
                : new ArrayList<String>(Arrays.asList(preview.split(",")));
        theme.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        theme.description = cursor.getString(cursor.getColumnIndexOrThrow("description"));
        theme.author = cursor.getString(cursor.getColumnIndexOrThrow("author"));
        theme.resourceFrom = cursor.getString(cursor.getColumnIndexOrThrow("resource_from"));
        theme.type = theme.resourceFrom;
        // The one stored status fills all three state fields, so state, status and downloadState
        // always agree after a read.
        theme.status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
        theme.state = theme.status;
        theme.downloadState = theme.status;
        theme.downloadTime = cursor.getLong(cursor.getColumnIndexOrThrow("download_time"));
        // fileKey, dirName and packageName have no columns of their own: fileKey is taken from the
        // url, and both other fields from the theme id.
        theme.fileKey = theme.url;
        theme.dirName = theme.themeId;
        theme.packageName = theme.themeId;
        return theme;
    }
}
