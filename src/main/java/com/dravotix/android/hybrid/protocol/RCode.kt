package com.dravotix.android.hybrid.protocol

/**
 * 约定执行的结果Code
 */
object RCode {
    /**
     * 成功
     */
    val SUCCESS =  "0"

    /**
     * 取消
     */
    val CANCEL = "1"

    /**
     * 失败
     */
    val FAILED = "-1"
    /**
     * 未定义
     */
    val NOT_SUPPORT = "-2";
}
