package com.zenlanor.elegant.data;

import android.content.ContentValues;

import com.zenlanor.elegant.model.WallPaperUnit;

/** Maps a wallpaper to a row of the provider's "wallaper" table; status is its download state. */
public final class ContentValuesFactory {

    /** isNew adds the row's keys and download time, which an update keeps as they were. */
    public static ContentValues fromWallpaper(WallPaperUnit unit, boolean isNew) {
        // A null unit gives null values rather than an empty row.
        if (unit == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        if (isNew) {
            values.put("only_id", unit.onlyId);
            values.put("wallpaperId", unit.wallpaperId);
            values.put("download_time", unit.downloadTime);
        }
        values.put("wallpaperurl", unit.url);
        // A positive status wins. Otherwise downloadState is stored. For example, status 0 with
        // downloadState 3 stores 3.
        values.put("status", unit.status > 0 ? unit.status : unit.downloadState);
        return values;
    }
}
