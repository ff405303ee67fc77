package com.dravotix.android.util

import com.dravotix.android.app.CXBaseApplication
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object CXFileUtil {

    /** Size of a file in bytes, or of all files under a folder; 0 when it does not exist. */
    @JvmStatic
    fun getFileSize(file: File?): Long = when {
        file == null || !file.exists() -> 0
        file.isDirectory -> file.listFiles()?.sumOf { getFileSize(it) } ?: 0
        else -> file.length()
    }

    @JvmStatic
    fun deleteFile(file: File?): Boolean = file != null && file.exists() && file.delete()

    /** Deletes the folder and all it holds. */
    @JvmStatic
    fun deleteDirectory(path: String?): Boolean = path != null && File(path).deleteRecursively()

    /** Writes a crash report to files/crash/crash-<time>.txt. */
    @JvmStatic
    fun saveUncaughtException(crashType: Int, errorType: String?, errorMessage: String?, errorStack: String?): File? = try {
        val dir = File(CXBaseApplication.INSTANCE.filesDir, "crash").apply { mkdirs() }
        val time = SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(Date())
        File(dir, "crash-$time.txt").apply {
            writeText("crashType=$crashType\nerrorType=$errorType\nerrorMessage=$errorMessage\n$errorStack\n")
        }
    } catch (e: Exception) {
        CXLogUtil.e("CXFileUtil", "saveUncaughtException failed", e)
        null
    }
}
