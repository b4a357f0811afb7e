package com.dorvaria.valentinesdayringtones;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * The device's media or contacts rows, as the system's providers hold them, in one table. A uri
 * that ends in a number names that row. Ids are never reused, as in the system's providers.
 */
public class DeviceRows extends ContentProvider {
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		// AUTOINCREMENT keeps deleted ids from being reused, so a uri saved earlier never points
		// to a later row. The columns have no type, so each value is kept as it was put.
		db.execSQL("CREATE TABLE t(_id INTEGER PRIMARY KEY AUTOINCREMENT, _data, title, _display_name, mime_type, artist, _size,"
				+ " is_ringtone, is_notification, is_alarm, is_music, display_name, custom_ringtone)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		String id = uri.getLastPathSegment();
		// A uri ending in an id selects that row and ignores the selection; any other uri queries
		// the whole table with it.
		if (id.matches("\\d+"))
			return db.query("t", projection, "_id = ?", new String[] { id }, null, null, order);
		return db.query("t", projection, selection, args, null, null, order);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri, db.insert("t", null, values));
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		// Delete and update ignore the uri and use only the selection.
		return db.delete("t", selection, args);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return db.update("t", values, selection, args);
	}

	@Override
	public String getType(Uri uri) {
		return "audio/ogg";
	}
}
