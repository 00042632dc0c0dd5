/*
 * Exposes the two tables of ElegantDbHelper through a ContentProvider. onCreate registers four URI
 * patterns under the authority given by ThemeDataManager: a whole table and a table path ending in
 * a numeric id, for each of "theme" and "wallaper". Every other method dispatches on the matched
 * pattern to pick the table. Deletes and updates send a change notification on the URI they were
 * given, and inserts on the new row's URI. bulkInsert runs repeated inserts inside one
 * transaction.
 */
package com.zenlanor.elegant.data;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.zenlanor.elegant.ThemeDataManager;

public class ElegantProvider extends ContentProvider {

    private static final int THEME_ALL = 2;
    private static final int THEME_SINGLE = 1;

    private static final int WALLAPER_ALL = 4;
    private static final int WALLAPER_SINGLE = 3;

    private String authority = "";
    private UriMatcher uriMatcher;
    private ElegantDbHelper dbHelper;

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        // -1 is returned when the URI matches no single-row pattern. Only the "/#" forms select a
        // table here, and the id in the path is not added to the where clause, so the selection
        // alone decides which rows go.
        int rows = -1;
        String table = null;
        switch (uriMatcher.match(uri)) {
            case THEME_SINGLE:
                table = "theme";
                break;

            case WALLAPER_SINGLE:
                table = "wallaper";
                break;

        }
        if (table != null) {
            rows = dbHelper.getWritableDatabase().delete(table, selection, selectionArgs);
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rows;
    }

    @Override
    public String getType(final Uri uri) {
        String type = null;
        switch (uriMatcher.match(uri)) {
            case THEME_ALL:
                // The authority is joined to the table name with no separator, so an authority
                // "a.b" gives "vnd.android.cursor.dir/vnd.a.btheme".
                type = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + "vnd." + authority
                + "theme";
                break;

            case THEME_SINGLE:
                type = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + "vnd." + authority
                + "theme";
                break;

            case WALLAPER_ALL:
                type = ContentResolver.CURSOR_DIR_BASE_TYPE + "/" + "vnd." + authority
                + "wallaper";
                break;

            case WALLAPER_SINGLE:
                type = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/" + "vnd." + authority
                + "wallaper";
                break;

        }
        return type;
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        Uri resultUri = null;
        String table = null;
        long result = -1;

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        switch (uriMatcher.match(uri)) {
            case THEME_ALL:
            case THEME_SINGLE:
                table = "theme";
                // "only_id" is the null-column hack, which lets an empty ContentValues still
                // insert a row. insert returns -1 on failure, and the check below turns that into
                // a null result.
                result = db.insert(table, "only_id", values);
                resultUri = ThemeDataManager.getInstance().getUri(getContext(), true, 291);
                break;

            case WALLAPER_ALL:
            case WALLAPER_SINGLE:
                table = "wallaper";
                result = db.insert(table, "only_id", values);
                resultUri = ThemeDataManager.getInstance().getUri(getContext(), true, 564);
                break;

        }
        if (result <= -1 || table == null) {
            return null;
        }
        if (resultUri != null) {
            // The new row's id is appended to the URI from ThemeDataManager, so id 7 gives
            // ".../7", and observers are told about that row URI.
            Uri rowUri = ContentUris.withAppendedId(resultUri, result);
            getContext().getContentResolver().notifyChange(rowUri, null);
            return rowUri;
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        authority = ThemeDataManager.getInstance().getAuthority(getContext());
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(authority, "theme", THEME_ALL);
        // "#" matches only a path segment of digits, so "theme/12" is THEME_SINGLE while
        // "theme/abc" matches nothing.
        uriMatcher.addURI(authority, "theme" + "/#", THEME_SINGLE);
        uriMatcher.addURI(authority, "wallaper", WALLAPER_ALL);
        uriMatcher.addURI(authority, "wallaper" + "/#", WALLAPER_SINGLE);
        dbHelper = new ElegantDbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection,
            final String[] selectionArgs, final String sortOrder) {
        // A SQLiteException from opening or querying yields null, as does an unmatched URI, so
        // callers must handle a null cursor.
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
            switch (uriMatcher.match(uri)) {
                case THEME_ALL:
                    qb.setTables("theme");
                    // Whole-table queries are DISTINCT, so identical rows collapse. With a null
                    // projection the id column is included, which keeps every row distinct anyway.
                    qb.setDistinct(true);
                    break;

                case THEME_SINGLE:
                    qb.setTables("theme");
                    break;

                case WALLAPER_ALL:
                    qb.setTables("wallaper");
                    qb.setDistinct(true);
                    break;

                case WALLAPER_SINGLE:
                    qb.setTables("wallaper");
                    break;

                default:
                    return null;

            }
            Cursor cursor = qb.query(db, projection, selection, selectionArgs, null, null,
                    sortOrder);
            return cursor;
        } catch (SQLiteException e) {} // Ignore it

        return null;
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String selection,
            final String[] selectionArgs) {
        int count = -1;
        String table = null;
        switch (uriMatcher.match(uri)) {
            case THEME_SINGLE:
                table = "theme";
                break;

            case WALLAPER_SINGLE:
                table = "wallaper";
                break;

        }
        if (table != null) {
            // As in delete, only single-row patterns reach the database; any other URI returns -1
            // and changes nothing.
            count = dbHelper.getWritableDatabase().update(table, values, selection, selectionArgs);
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int bulkInsert(final Uri uri, final ContentValues[] values) {
        // getWritableDatabase hands back the helper's cached database, so the inserts made through
        // insert() join this transaction and are committed together. The return value is the
        // number of values passed in, not the number of rows written.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int numValues = values.length;
        db.beginTransaction();
        try {
            for (int i = 0; i < numValues; i++) {
                insert(uri, values[i]);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return numValues;
    }

}
