// Stand-in for the SQLCipher build of ORMLite's Android helper (its API: a cipher key in the
// constructor, SQLCipher databases in the callbacks), not served by a registry. It hands on to the
// served ormlite-android (AndroidConnectionSource) over Android's own SQLite; the key is not used.
package com.j256.ormlite.android.apptools;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.android.AndroidDatabaseConnection;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.support.DatabaseConnection;

import java.sql.SQLException;

import net.sqlcipher.database.SQLiteDatabase;

public abstract class OrmLiteSqliteOpenHelper extends SQLiteOpenHelper {
    protected AndroidConnectionSource connectionSource = new AndroidConnectionSource(this);

    public OrmLiteSqliteOpenHelper(Context context, String databaseName, CursorFactory factory, int databaseVersion,
            String password) {
        super(context, databaseName, factory, databaseVersion);
    }

    public abstract void onCreate(SQLiteDatabase database, ConnectionSource connectionSource);

    public abstract void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion,
            int newVersion);

    public ConnectionSource getConnectionSource() {
        return connectionSource;
    }

    @Override
    public final void onCreate(android.database.sqlite.SQLiteDatabase db) {
        DatabaseConnection conn = new AndroidDatabaseConnection(db, true);
        try {
            connectionSource.saveSpecialConnection(conn);
            onCreate(new SQLiteDatabase(db), connectionSource);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        } finally {
            connectionSource.clearSpecialConnection(conn);
        }
    }

    @Override
    public final void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
        DatabaseConnection conn = new AndroidDatabaseConnection(db, true);
        try {
            connectionSource.saveSpecialConnection(conn);
            onUpgrade(new SQLiteDatabase(db), connectionSource, oldVersion, newVersion);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        } finally {
            connectionSource.clearSpecialConnection(conn);
        }
    }

    @Override
    public void close() {
        super.close();
        connectionSource.close();
    }

    public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws SQLException {
        return DaoManager.createDao(getConnectionSource(), clazz);
    }
}
