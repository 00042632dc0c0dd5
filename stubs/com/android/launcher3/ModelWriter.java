/*
 * Stand-in for Launcher3's ModelWriter (outside code, not served): writes the home screen's
 * items to the "favorites" table of launcher.db, and runs work on the model's worker thread.
 */
package com.android.launcher3;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.ByteArrayOutputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;

public class ModelWriter {
    static final String TABLE = "favorites";
    private static HandlerThread sWorkerThread;

    private final DatabaseHelper mDb;
    private final Handler mWorker;

    ModelWriter(Context context) {
        mDb = new DatabaseHelper(context);
        synchronized (ModelWriter.class) {
            if (sWorkerThread == null) {
                sWorkerThread = new HandlerThread("launcher-loader");
                sWorkerThread.start();
            }
        }
        mWorker = new Handler(sWorkerThread.getLooper());
    }

    /** Stores the item's title, place, key and own picture. */
    public void updateItemInDatabase(ShortcutInfo info) {
        // Writes to the database at once on the calling thread. Launcher3's ModelWriter instead
        // queues database updates on the model's worker thread.
        mDb.getWritableDatabase().update(TABLE, values(info), "_id=?", new String[]{String.valueOf(info.id)});
    }

    public void executeOnWorkerThread(Runnable runnable) {
        mWorker.post(runnable);
    }

    void addItemToDatabase(ShortcutInfo info) {
        info.id = mDb.getWritableDatabase().insert(TABLE, null, values(info));
    }

    void deleteItemFromDatabase(ItemInfo info) {
        mDb.getWritableDatabase().delete(TABLE, "_id=?", new String[]{String.valueOf(info.id)});
    }

    ArrayList<ShortcutInfo> loadItems() {
        ArrayList<ShortcutInfo> items = new ArrayList<>();
        Cursor c = mDb.getReadableDatabase().query(TABLE, null, null, null, null, null,
                "container, screen, cellY, cellX");
        try {
            while (c.moveToNext()) {
                ShortcutInfo info = new ShortcutInfo();
                info.id = c.getLong(c.getColumnIndexOrThrow("_id"));
                info.title = c.getString(c.getColumnIndexOrThrow("title"));
                try {
                    info.intent = Intent.parseUri(c.getString(c.getColumnIndexOrThrow("intent")), 0);
                } catch (URISyntaxException | NullPointerException e) {
                    info.intent = null;
                }
                info.container = c.getLong(c.getColumnIndexOrThrow("container"));
                info.screenId = c.getInt(c.getColumnIndexOrThrow("screen"));
                info.cellX = c.getInt(c.getColumnIndexOrThrow("cellX"));
                info.cellY = c.getInt(c.getColumnIndexOrThrow("cellY"));
                info.keyCode = c.getString(c.getColumnIndexOrThrow("keyCode"));
                info.customIcon = c.getInt(c.getColumnIndexOrThrow("customIcon")) != 0;
                byte[] icon = c.getBlob(c.getColumnIndexOrThrow("icon"));
                if (info.customIcon && icon != null) {
                    info.sourceIcon = BitmapFactory.decodeByteArray(icon, 0, icon.length);
                }
                items.add(info);
            }
        } finally {
            c.close();
        }
        return items;
    }

    private static ContentValues values(ShortcutInfo info) {
        ContentValues v = new ContentValues();
        v.put("title", info.title == null ? null : info.title.toString());
        v.put("intent", info.intent == null ? null : info.intent.toUri(0));
        v.put("container", info.container);
        v.put("screen", info.screenId);
        v.put("cellX", info.cellX);
        v.put("cellY", info.cellY);
        v.put("keyCode", info.keyCode);
        v.put("customIcon", info.customIcon ? 1 : 0);
        if (info.customIcon && info.sourceIcon != null && !info.sourceIcon.isRecycled()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            info.sourceIcon.compress(Bitmap.CompressFormat.PNG, 100, out);
            v.put("icon", out.toByteArray());
        } else {
            v.putNull("icon");
        }
        return v;
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, "launcher.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT,"
                    + " intent TEXT, container INTEGER, screen INTEGER, cellX INTEGER, cellY INTEGER,"
                    + " keyCode TEXT, customIcon INTEGER NOT NULL DEFAULT 0, icon BLOB)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
