package com.dravotix.android.util.cache

import com.dravotix.android.util.CXLogUtil
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * A folder of cache files, one file a key: strings are stored as text, other values serialized.
 * [get] hands out one manager per folder.
 */
class CXCacheFileManager private constructor(val dir: File) {

    companion object {
        private const val TAG = "CXCacheFileManager"
        private val managers = HashMap<String, CXCacheFileManager>()

        @JvmStatic
        @Synchronized
        fun get(path: String?): CXCacheFileManager {
            val dir = File(path ?: "")
            return managers.getOrPut(dir.absolutePath) { CXCacheFileManager(dir) }
        }
    }

    /** The folder's size. */
    inner class Cache {
        val cacheSize: Long
            get() = dir.walkTopDown().filter { it.isFile }.sumOf { it.length() }
    }

    val mCache = Cache()

    private fun file(key: String) = File(dir, key.hashCode().toString())

    fun put(key: String, value: String?) {
        if (value == null) { remove(key); return }
        dir.mkdirs()
        file(key).writeText(value)
    }

    fun put(key: String, value: Serializable?) {
        if (value == null) { remove(key); return }
        dir.mkdirs()
        try {
            ObjectOutputStream(file(key).outputStream()).use { it.writeObject(value) }
        } catch (e: Exception) {
            CXLogUtil.e(TAG, "put $key failed", e)
        }
    }

    fun getAsString(key: String): String? = file(key).takeIf { it.isFile }?.readText()

    fun getAsObject(key: String): Any? {
        val f = file(key)
        if (!f.isFile) return null
        return try {
            ObjectInputStream(f.inputStream()).use { it.readObject() }
        } catch (e: Exception) {
            CXLogUtil.e(TAG, "getAsObject $key failed", e)
            null
        }
    }

    fun remove(key: String): Boolean = file(key).delete()

    /** Deletes every file under the folder. */
    fun clear() {
        dir.listFiles()?.forEach { it.deleteRecursively() }
    }
}
