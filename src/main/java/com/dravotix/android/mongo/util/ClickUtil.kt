/*
 * Rejects repeated clicks by comparing each check's time with the previous check's time, shared by
 * all callers.
 */
package com.dravotix.android.mongo.util

object ClickUtil {
    private var lastClickTime: Long = 0

    //点击间隔时间
    private const val MIN_CLICK_DELAY_TIME = 500

    //连续点击
    val isValidateClick: Boolean
        get() {
            //true可以点击，false不可以点击
            var flag = true
            val currentClickTime = System.currentTimeMillis()
            // Taps at 1000 and 1400 ms give false. A tap at 1950 ms gives true, since
            // lastClickTime updates even on rejected taps.
            if (currentClickTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                //可以点击
                flag = true
            } else {
                //不可点击
                flag = false
            }
            lastClickTime = currentClickTime
            return flag
        }
}
