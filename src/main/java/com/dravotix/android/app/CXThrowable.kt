package com.dravotix.android.app

import android.util.Log

/** The throwable with its whole stack trace and causes. */
fun Throwable.toDetailString(): String = Log.getStackTraceString(this).ifEmpty { toString() }
