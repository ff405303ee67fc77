/*
 * Holds one log entry: its Log priority level, tag, message and optional throwable.
 */
package com.dravotix.library.widget.debug

import android.util.Log

data class CXDebugLogModel(
    var level: Int = Log.VERBOSE,
    var tag: String? = null,
    var message: String?,
    var throwable: Throwable? = null
)
