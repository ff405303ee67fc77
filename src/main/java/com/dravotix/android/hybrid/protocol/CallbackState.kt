package com.dravotix.android.hybrid.protocol

/**
 * Codes are strings, not ints; cancel is positive, failures negative.
 */
object CallbackState {
    val SUCCESS = "0" // 成功
    val FAILED = "-1" // 失败
    val NOT_SUPPORT = "-2" // 不支持
    val CANCEL = "1" // 取消
}
