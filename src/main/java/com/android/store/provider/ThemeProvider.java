/*
 * Exposes two SQLite tables, "theme" and "wallaper", through a content provider whose URI patterns
 * use an authority that onCreate fetches from ThemeDataManager. Each call first maps the URI to
 * one of four codes with mUriMatcher, then runs the matching operation through mDatabaseHelper.
 * Inserts, deletes and updates post a change notification so observers can reload. onCreate must
 * run first, because it sets the authority, the matcher and the helper.
 */
package com.android.store.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.zenlanor.elegant.ThemeDataManager;
import com.zenlanor.elegant.data.ElegantDbHelper;

public class ThemeProvider extends ContentProvider {

	private UriMatcher mUriMatcher;
	private ElegantDbHelper mDatabaseHelper;
	private static final int THEME = 1;
	private static final int THEMES = 2;
	private static final int WALLAPER = 3;
	private static final int WALLAPERS = 4;
	private String mAuthority = "";
	
	@Override
	public boolean onCreate() {
		// The authority comes from the ThemeDataManager at runtime, so every URI pattern and MIME type
		// below depends on it.
		mAuthority = ThemeDataManager.getInstance().getAuthority(getContext());
		// "theme" and "wallaper" map to the collection codes, and the same paths with a numeric
		// segment map to the single-row codes; any other URI gives NO_MATCH.
		mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		mUriMatcher.addURI(mAuthority, "theme", THEMES);
		mUriMatcher.addURI(mAuthority, "theme/#", THEME);
		mUriMatcher.addURI(mAuthority, "wallaper", WALLAPERS);
		mUriMatcher.addURI(mAuthority, "wallaper/#", WALLAPER);
		mDatabaseHelper = new ElegantDbHelper(getContext());
		return true;
	}
	
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		try {
			SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			// Item and collection URIs read the same table. Only the collection form adds
			// DISTINCT, and the caller's selection is the only row filter in both.
			switch (mUriMatcher.match(uri)) {
			case THEME:
				qb.setTables("theme");
				break;
			case THEMES:
				qb.setTables("theme");
				qb.setDistinct(true);
				break;
			case WALLAPER:
				qb.setTables("wallaper");
				break;
			case WALLAPERS:
				qb.setTables("wallaper");
				qb.setDistinct(true);
				break;
			default:
				return null;
			}
			return qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
		} catch (SQLiteException e) {
			// A failed database open or query gives a null cursor, the same result as an unknown
			// URI.
			return null;
		}
	}
	
	@Override
	public String getType(Uri uri) {
		switch (mUriMatcher.match(uri)) {
		case THEME:
			return "vnd.android.cursor.item/vnd." + mAuthority + "theme";
		case THEMES:
			return "vnd.android.cursor.dir/vnd." + mAuthority + "theme";
		case WALLAPER:
			return "vnd.android.cursor.item/vnd." + mAuthority + "wallaper";
		case WALLAPERS:
			return "vnd.android.cursor.dir/vnd." + mAuthority + "wallaper";
		default:
			return null;
		}
	}
	
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
		Uri contentUri = null;
		// SQLiteDatabase.insert also returns -1 on failure, so the single check below covers both
		// a failed insert and an unmatched URI.
		long rowId = -1L;
		switch (mUriMatcher.match(uri)) {
		case THEME:
		case THEMES:
			// "only_id" is the column set to NULL when values is empty, so an empty row can still
			// be inserted. The returned base URI uses code 291, the same one ThemeSearchActivity
			// passes for its content URI.
			rowId = db.insert("theme", "only_id", values);
			contentUri = ThemeDataManager.getInstance().getUri(getContext(), true, 291);
			break;
		case WALLAPER:
		case WALLAPERS:
			rowId = db.insert("wallaper", "only_id", values);
			contentUri = ThemeDataManager.getInstance().getUri(getContext(), true, 564);
			break;
		}
		if (rowId > -1L && contentUri != null) {
			contentUri = ContentUris.withAppendedId(contentUri,
					rowId);
			getContext().getContentResolver().notifyChange(contentUri, null);
			return contentUri;
		}
		return null;
	}
	
	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
		// One transaction wraps every row, but each insert call still posts its own notification.
		// The count returned is values.length, whatever each insert produced.
		db.beginTransaction();
		try {
			for (ContentValues value : values) {
				insert(uri, value);
			}
			db.setTransactionSuccessful();
			return values.length;
		} finally {
			db.endTransaction();
		}
	}
	
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int result;
		String table = null;
		// Only single-row URIs select a table. Collection and unknown URIs return -1 without
		// opening the database.
		switch (mUriMatcher.match(uri)) {
		case THEME:
			table = "theme";
			break;
		case WALLAPER:
			table = "wallaper";
			break;
		}
		if (table != null) {
			SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
			result = db.delete(table, selection, selectionArgs);
			getContext().getContentResolver().notifyChange(uri, null);
		} else {
			result = -1;
		}
		return result;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int result;
		String table = null;
		// The URI rule is the same as in delete: only single-row URIs write anything, and the
		// notification goes to the request URI itself.
		switch (mUriMatcher.match(uri)) {
		case THEME:
			table = "theme";
			break;
		case WALLAPER:
			table = "wallaper";
			break;
		}
		if (table != null) {
			SQLiteDatabase db = mDatabaseHelper.getWritableDatabase();
			result = db.update(table, values, selection, selectionArgs);
			getContext().getContentResolver().notifyChange(uri, null);
		} else {
			result = -1;
		}
		return result;
	}
}
