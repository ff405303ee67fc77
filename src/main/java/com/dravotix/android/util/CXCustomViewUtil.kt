/*
 * Reads styled attribute values from a TypedArray with fallbacks, printing or ignoring any read
 * error. getDrawable and setBackground follow the same order: a drawable, then a color, then a
 * non-empty string parsed as a color, and a resource id only when the string is empty. In both, -1
 * marks an unset default.
 */
package com.dravotix.android.util

import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

object CXCustomViewUtil {

    fun getBoolean(typedArray: TypedArray, index: Int, defaultValue: Boolean): Boolean {
        var result = defaultValue
        try {
            // A reference value is resolved through Resources, and otherwise the literal value is
            // read with the default.
            val resId = typedArray.getResourceId(index, -1)
            if (resId != -1) {
                result = typedArray.resources.getBoolean(resId)
            } else {
                result = typedArray.getBoolean(index, result)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }

    fun getDrawable(typedArray: TypedArray, index: Int, @ColorInt defaultColorInt: Int, @DrawableRes defaultRes: Int): Drawable? {
        var result: Drawable? = null
        var strColor: String? = null
        try {
            result = typedArray.getDrawable(index)
            if (result != null) {
                return result
            }
            // Integer.MAX_VALUE is the not-found sentinel, so a color of exactly 0x7fffffff is
            // treated as absent.
            val colorInt = typedArray.getColor(index, Integer.MAX_VALUE)
            if (colorInt != Integer.MAX_VALUE) {
                result = ColorDrawable(colorInt)
                return result
            }
            strColor = typedArray.getString(index)
            // The resource id is tried only when the string is null or empty.
            if (TextUtils.isEmpty(strColor)) {
                val resId = typedArray.getResourceId(index, -1)
                if (resId != -1) {
                    result = typedArray.resources.getDrawable(resId)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 仅当属性值为非空字符串时按颜色值解析
        if (!TextUtils.isEmpty(strColor)) {
            try {
                // An unparsable string leaves result null, so the defaults below apply.
                result = ColorDrawable(Color.parseColor(strColor!!))
            } catch (e: Exception) {
            }
        }

        // If both defaults are set, defaultRes wins because it is assigned second.
        if (result == null) {
            if (defaultColorInt != -1) {
                result = ColorDrawable(defaultColorInt)
            }
            if (defaultRes != -1) {
                result = typedArray.resources.getDrawable(defaultRes)
            }
        }

        return result
    }

    fun getFloat(typedArray: TypedArray, index: Int, defaultValue: Float): Float {
        var result = defaultValue
        try {
            result = typedArray.getFloat(index, result)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }

    fun getString(typedArray: TypedArray, index: Int, defaultValue: String): String {
        var result: String? = null
        try {
            val resId = typedArray.getResourceId(index, -1)
            if (resId != -1) {
                result = typedArray.resources.getString(resId)
            } else {
                result = typedArray.getString(index)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // A missing attribute gives null from getString, and the elvis below then falls back
            // to defaultValue as well.
            result = defaultValue
        }

        return result ?: defaultValue
    }

    fun setBackground(view: View, index: Int, defaultColor: Int, defaultRes: Int, typedArray: TypedArray) {
        var strColor: String? = null
        try {
            // Defaults are set first so that any attribute value found below replaces them, and
            // they stay in place if nothing is found.
            if (defaultColor != -1) {
                view.setBackgroundColor(defaultColor)
            }
            if (defaultRes != -1) {
                view.setBackgroundResource(defaultRes)
            }
            val drawable = typedArray.getDrawable(index)
            if (drawable != null) {
                view.setBackgroundDrawable(drawable)
                return
            }
            val colorInt = typedArray.getColor(index, Integer.MAX_VALUE)
            if (colorInt != Integer.MAX_VALUE) {
                view.setBackgroundColor(colorInt)
                return
            }
            strColor = typedArray.getString(index)
            if (TextUtils.isEmpty(strColor)) {
                val resId = typedArray.getResourceId(index, -1)
                if (resId != -1) {
                    view.setBackgroundResource(resId)
                }
                // Every empty-string case returns here, so the parsing below is reached only for a
                // non-empty string.
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        try {
            // If parsing fails, whichever default background was applied above is kept.
            view.setBackgroundColor(Color.parseColor(strColor!!))
        } catch (e: Exception) {
        }

    }

}
