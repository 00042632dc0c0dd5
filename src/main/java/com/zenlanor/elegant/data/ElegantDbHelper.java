/*
 * Opens the app's SQLite file "elegant.db" at schema version 2 and, when the file is first
 * created, builds the two tables that ElegantProvider reads and writes: "theme" for theme records
 * and "wallaper" for wallpaper records.
 */
package com.zenlanor.elegant.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ElegantDbHelper extends SQLiteOpenHelper {

    public ElegantDbHelper(Context context) {
        super(context, "elegant.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE theme("
                + "id integer primary key autoincrement,"
                + "only_id TEXT,"
                + "theme_id TEXT,"
                + "url TEXT,"
                + "thumbnail TEXT,"
                + "preview TEXT,"
                + "title TEXT,"
                + "description TEXT,"
                + "author TEXT,"
                + "resource_from TEXT,"
                + "download_time INTEGER,"
                + "status INTEGER)");
        // Both tables key rows by an autoincrement id, but callers match records by only_id, which
        // has no unique constraint, so keeping it unique is up to the callers.
        db.execSQL("CREATE TABLE wallaper("
                + "id integer primary key autoincrement,"
                + "only_id TEXT,"
                + "wallpaperId TEXT,"
                + "wallpaperurl TEXT,"
                + "download_time INTEGER,"
                + "status INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

}
