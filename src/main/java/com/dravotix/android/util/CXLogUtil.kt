package com.dravotix.android.util

import android.util.Log
import com.dravotix.android.app.CXConfig
import com.dravotix.library.widget.debug.CXDebugLogModel
import com.dravotix.library.widget.debug.CXDebugManager

/**
 * Log facade of the app. While [CXConfig.ENABLE_LOG_DEBUG] is on it writes to logcat and to the debug log window; `j` pretty-prints a JSON message.
 */
object CXLogUtil {

    private const val DEFAULT_TAG = "cx_log"

    private fun log(level: Int, tag: String?, msg: Any?, throwable: Throwable? = null) {
        if (!CXConfig.ENABLE_LOG_DEBUG) return
        val text = msg?.toString() ?: "null"
        CXDebugManager.addLog(CXDebugLogModel(level, tag, text, throwable))
        Log.println(level, tag ?: DEFAULT_TAG, if (throwable == null) text else text + "\n" + Log.getStackTraceString(throwable))
    }

    @JvmStatic fun v(tag: String?, msg: Any?) = log(Log.VERBOSE, tag, msg)

    @JvmStatic fun d(msg: Any?) = log(Log.DEBUG, DEFAULT_TAG, msg)
    @JvmStatic fun d(tag: String?, msg: Any?) = log(Log.DEBUG, tag, msg)
    @JvmStatic fun d(tag: String?, msg: Any?, throwable: Throwable?) = log(Log.DEBUG, tag, msg, throwable)

    @JvmStatic fun i(tag: String?, msg: Any?) = log(Log.INFO, tag, msg)

    @JvmStatic fun w(tag: String?, msg: Any?) = log(Log.WARN, tag, msg)

    @JvmStatic fun e(msg: Any?) = log(Log.ERROR, DEFAULT_TAG, msg)
    @JvmStatic fun e(msg: String?, throwable: Throwable?) = log(Log.ERROR, DEFAULT_TAG, msg, throwable)
    @JvmStatic fun e(tag: String?, msg: Any?) = log(Log.ERROR, tag, msg)
    @JvmStatic fun e(tag: String?, msg: Any?, throwable: Throwable?) = log(Log.ERROR, tag, msg, throwable)

    /** Logs a JSON object or array indented, anything else as it is. */
    @JvmStatic
    fun j(tag: String?, json: String?) {
        val text = json?.trim() ?: ""
        val pretty = try {
            when {
                text.startsWith("{") -> org.json.JSONObject(text).toString(4)
                text.startsWith("[") -> org.json.JSONArray(text).toString(4)
                else -> text
            }
        } catch (e: Exception) {
            text
        }
        log(Log.DEBUG, tag, pretty)
    }
}
