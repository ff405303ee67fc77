package com.dravotix.android.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import java.math.BigDecimal
import java.math.RoundingMode

object CXValueUtil {

    /** A context is valid unless it is (or wraps) an activity that is finishing or destroyed. */
    @JvmStatic
    fun isValid(context: Context?): Boolean {
        var c = context ?: return false
        while (c !is Activity && c is ContextWrapper && c.baseContext != null && c.baseContext !== c) c = c.baseContext
        return c !is Activity || !(c.isFinishing || c.isDestroyed)
    }

    /** The value rounded half-up to [scale] decimals, trailing zeros kept ("12.30"). */
    @JvmStatic
    fun formatDecimal(value: Double?, scale: Int): String =
        BigDecimal((value ?: 0.0).toString()).setScale(scale, RoundingMode.HALF_UP).toPlainString()

    @JvmStatic
    fun isAGreaterThanOrEqualB(a: BigDecimal?, b: BigDecimal?): Boolean = a != null && b != null && a >= b

    @JvmStatic
    fun toDouble(value: String?, default: Double): Double = value?.trim()?.toDoubleOrNull() ?: default
}
