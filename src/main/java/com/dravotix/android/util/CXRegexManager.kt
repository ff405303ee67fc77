/*
 * Checks strings as IPv4 addresses, alone or with a colon and port, via the platform IP pattern;
 * null or blank input is false.
 */
package com.dravotix.android.util

import androidx.core.util.PatternsCompat
import java.util.regex.Pattern
import kotlin.jvm.JvmStatic
import kotlin.text.Regex

object CXRegexManager {

    /**
     * 判断ip是否合法
     */
    @JvmStatic
    fun isValidIP(content: String?): Boolean {
        if (content.isNullOrBlank()) {
            return false
        }
        val pattern = PatternsCompat.IP_ADDRESS
        val matcher = pattern.matcher(content)
        return matcher.matches()
    }

    /**
     * 判断ip端口是否合法
     */
    @JvmStatic
    fun isValidIPPort(content: String?): Boolean {

        if (content.isNullOrBlank()) {
            return false
        }
        val pattern: Pattern = PatternsCompat.IP_ADDRESS
        val regex = pattern.toRegex()
        val portRegex = Regex("$regex:\\d+")
        val matcher1 = portRegex.toPattern().matcher(content)

        return matcher1.matches()
    }


}
