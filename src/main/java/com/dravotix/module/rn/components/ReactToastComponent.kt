package com.dravotix.module.rn.components

import android.widget.Toast
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

/**
 * Lets pages show a toast: show(message, duration), duration Toast.LENGTH_SHORT or LENGTH_LONG.
 */
class ReactToastComponent(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String = "ToastAndroid"

    @ReactMethod
    fun show(message: String?, duration: Int) {
        Toast.makeText(reactApplicationContext, message, duration).show()
    }
}
