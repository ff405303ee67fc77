/*
 * Turns a byte count into a short label with a whole-number unit, dividing by 1024 for each step.
 */
package com.dravotix.android.mongo.handlers

internal fun convertSize(size: Long): String {
    val kb = 1024
    val mb = kb * 1024
    val gb = mb * 1024
    val desc: String
    if (size < kb) {
        desc = "$size" + "B"
    } else if (size < mb) {
        // Integer division truncates, so 1536 bytes gives "1K" and 3,000,000 bytes gives "2M".
        desc = (size / kb).toString() + "K"
    } else if (size < gb) {
        desc = (size / kb / kb).toString() + "M"
    } else if (size >= gb) {
        desc = (size / kb / kb / kb).toString() + "G"
    } else {
        desc = "B"
    }
    return desc
}
