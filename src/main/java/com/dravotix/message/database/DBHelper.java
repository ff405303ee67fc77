/*
 * Hands out SQLite connections to a single database file, keeping one open helper per thread for
 * reading and another for writing. Write access is guarded by a static reentrant lock that
 * getWriteConnection acquires and close releases. Each getWriteConnection call adds one hold on
 * the lock, and each close on a thread that has a write helper releases at most one. So every
 * write connection needs its own close on the same thread.
 */
package com.dravotix.message.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.locks.ReentrantLock;

public class DBHelper {
	/**
	 * Static, so writers using any DBHelper instance block each other, not only writers sharing
	 * one instance.
	 */
	private static ReentrantLock mLock = new ReentrantLock();
	private static DBHelper dbHelper;
	/**
	 * Each thread builds its own helper on first use and reuses it afterwards, so connections are
	 * not shared across threads.
	 */
	private ThreadLocal<SQLiteOpenHelper> readHelper = new ThreadLocal<SQLiteOpenHelper>();
	private ThreadLocal<SQLiteOpenHelper> writeHelper = new ThreadLocal<SQLiteOpenHelper>();
	private Context appContext = null;
	private String databaseName = "Mugo.db";
	private int databaseVersion = 1;

	public DBHelper(Context appContext) {
		this.appContext = appContext;
	}

	/**
	 * Lazily builds one shared instance; the context passed on later calls is ignored once it
	 * exists.
	 */
	public static synchronized DBHelper shareInstance(Context appContext) {
		if (dbHelper == null) {
			dbHelper = new DBHelper(appContext);
		}
		return dbHelper;
	}

	/**
	 * Acts only on the calling thread's helpers, and unlocks only when this thread has a write
	 * helper.
	 */
	public void close() {
		SQLiteOpenHelper tempWriteHelper = writeHelper.get();
		SQLiteOpenHelper tempReadHelper = readHelper.get();
		if (tempWriteHelper != null) {
			tempWriteHelper.close();
			// isLocked is true if any thread holds the lock; unlocking from a thread that does not
			// hold it throws IllegalMonitorStateException, which is caught and printed here.
			if (mLock.isLocked()) {
				try {
					mLock.unlock();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		if (tempReadHelper != null) {
			tempReadHelper.close();
		}
	}

	public SQLiteDatabase getReadConnection() {
		SQLiteDatabase sqlite = null;
		SQLiteOpenHelper helper = readHelper.get();
		try {
			if (helper == null) {
				// The empty callbacks create no tables and do nothing on a version change, so the
				// schema must already exist or be created by callers.
				helper = new SQLiteOpenHelper(appContext, databaseName, null,
						databaseVersion) {

					@Override
					public void onCreate(SQLiteDatabase db) {

					}

					@Override
					public void onUpgrade(SQLiteDatabase db, int oldVersion,
							int newVersion) {

					}

				};
				readHelper.set(helper);
			}
			sqlite = helper.getReadableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
			sqlite = null;
		}
		return sqlite;
	}

	public SQLiteDatabase getWriteConnection() {
		// The lock is still held after this method returns, including when it returns null, until
		// close() runs on this same thread.
		mLock.lock();
		SQLiteDatabase sqlite = null;
		SQLiteOpenHelper helper = writeHelper.get();
		try {
			if (helper == null) {
				helper = new SQLiteOpenHelper(appContext, databaseName, null,
						databaseVersion) {

					@Override
					public void onCreate(SQLiteDatabase db) {

					}

					@Override
					public void onUpgrade(SQLiteDatabase db, int oldVersion,
							int newVersion) {

					}

				};
				writeHelper.set(helper);
			}
			sqlite = helper.getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
			sqlite = null;
		}
		return sqlite;
	}
}
