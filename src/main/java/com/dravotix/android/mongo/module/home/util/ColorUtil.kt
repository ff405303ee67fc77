/*
 * Provides color helpers: a ColorStateList that switches between a selected and an unselected
 * color, and checks that a hex string is valid, falling back to black for text or white for
 * background.
 */
package com.dravotix.android.mongo.module.home.util

import android.content.res.ColorStateList

object ColorUtil {
    const val DEFAULT_TXT_COLOR = "#000000"
    const val DEFAULT_BG_COLOR = "#ffffff"

    @JvmStatic
    fun createColorStateList(selected: Int, normal: Int): ColorStateList? {
        val colors = intArrayOf(selected, normal)
        // ColorStateList uses the first state set that matches, and the empty set matches
        // anything, so it must come last to serve as the normal color.
        val states = arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf())
        return ColorStateList(states, colors)
    }

    @JvmStatic
    fun checkTxtColor(color: String): String {
        // Only a full "#rrggbb" passes; "#fff" or "#ff000000" gets the default.
        val pattern = Regex("^#[0-9a-fA-F]{6}$")
        return if (pattern.matches(color)) color else DEFAULT_TXT_COLOR
    }

    @JvmStatic
    fun checkBgColor(color: String): String {
        val pattern = Regex("^#[0-9a-fA-F]{6}$")
        return if (pattern.matches(color)) color else DEFAULT_BG_COLOR
    }
}
