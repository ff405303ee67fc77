/*
 * Installs a bundled database by copying a raw resource into a directory, and resolves the app's
 * database path for a name; failures in copyDBFile only print a stack trace.
 */
package com.dravotix.android.util

import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import com.dravotix.android.app.CXBaseApplication
import java.io.File
import java.io.FileOutputStream

object CXDatabaseUtil {
    /**
     * @Title: copyDBFile
     * @Description: 复制数据库文件
     * @param dbName 指定的数据库文件名
     * @param dbResId 指定的数据库文件资源id
     * @param destDBDir 指定的数据库文件存放目录
     */
    fun copyDBFile(dbName: String, dbResId: Int, destDBDir: File?) {
        // A null directory, a non-positive resource id or an empty name returns silently without
        // creating anything.
        if (null == destDBDir || dbResId <= 0 || TextUtils.isEmpty(dbName)) {
            return
        }

        if (!destDBDir.exists()) {
            destDBDir.mkdirs()
        }
        val destDBFile = File(destDBDir, dbName)

        try {
            if (destDBFile.exists()) {
                destDBFile.delete()
            }
            // Creates an empty database file, which the resource copy below then overwrites.
            SQLiteDatabase.openOrCreateDatabase(destDBFile, null).close()
            CXBaseApplication.INSTANCE.resources.openRawResource(dbResId).use { inputStream ->
                FileOutputStream(destDBFile).use { fos ->
                    val buff = ByteArray(1024)
                    var len = inputStream.read(buff)
                    // read returns -1 at end of stream, so the loop stops after the last chunk of
                    // up to 1024 bytes.
                    while (len > 0) {
                        fos.write(buff, 0, len)
                        len = inputStream.read(buff)
                    }
                    fos.flush()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun getDatabase(dbName: String): File {
        return CXBaseApplication.INSTANCE.getDatabasePath(dbName)
    }
}
