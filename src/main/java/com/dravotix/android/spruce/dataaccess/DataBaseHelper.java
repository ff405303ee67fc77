package com.dravotix.android.spruce.dataaccess;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * One open helper a database name. databaseUpdated is set when the database was just created or
 * moved to a new version, so the caller can lay its shipped copy over it.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	private static final Map<String, DataBaseHelper> helpers = new HashMap<>();

	public boolean databaseUpdated;

	private DataBaseHelper(Context context, String name, int version) {
		super(context, name, null, version);
	}

	public static synchronized DataBaseHelper shareInstance(Context context, String name, int version) {
		DataBaseHelper helper = helpers.get(name);
		if (helper == null) {
			helper = new DataBaseHelper(context, name, version);
			helpers.put(name, helper);
		}
		return helper;
	}

	public SQLiteDatabase getReadConnection() {
		return getReadableDatabase();
	}

	public SQLiteDatabase getWriteConnection() {
		return getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		databaseUpdated = true;
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		databaseUpdated = true;
	}
}
