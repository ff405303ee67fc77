// Stand-in for SQLCipher's SQLiteDatabase: its API handed on to Android's own SQLite (no native
// library, no encryption).
package net.sqlcipher.database;

import android.content.Context;

public class SQLiteDatabase {
    private final android.database.sqlite.SQLiteDatabase database;

    public SQLiteDatabase(android.database.sqlite.SQLiteDatabase database) {
        this.database = database;
    }

    /** SQLCipher loads its native library here; Android's SQLite needs none. */
    public static void loadLibs(Context context) {
    }
}
