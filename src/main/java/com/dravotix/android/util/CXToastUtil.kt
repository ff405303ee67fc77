package com.dravotix.android.util

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.Toast
import com.dravotix.android.app.CXBaseApplication

/**
 * Shows toasts on the main thread, whatever thread calls. An empty message shows nothing.
 */
object CXToastUtil {

    private val handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun show(resId: Int) = show(CXBaseApplication.INSTANCE.getString(resId))

    @JvmStatic
    @JvmOverloads
    fun show(msg: String?, gravity: Int = Gravity.BOTTOM, isCustom: Boolean = false, duration: Int = Toast.LENGTH_SHORT, xOffset: Int = 0, yOffset: Int = 0) {
        if (msg.isNullOrEmpty()) return
        val action = Runnable {
            val toast = Toast.makeText(CXBaseApplication.INSTANCE, msg, duration)
            if (isCustom || gravity != Gravity.BOTTOM) toast.setGravity(gravity, xOffset, yOffset)
            toast.show()
        }
        if (Looper.myLooper() == Looper.getMainLooper()) action.run() else handler.post(action)
    }

    @JvmStatic
    @JvmOverloads
    fun showCenter(msg: String?, duration: Int = Toast.LENGTH_SHORT, isCustom: Boolean = false, xOffset: Int = 0, yOffset: Int = 0) =
        show(msg, Gravity.CENTER, isCustom, duration, xOffset, yOffset)
}
