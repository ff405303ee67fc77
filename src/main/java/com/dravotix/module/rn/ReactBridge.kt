package com.dravotix.module.rn

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

/**
 * The native module pages call the app through: callNative(functionName, data, promise) runs
 * ReactManager.callNativeHandler on the page's activity.
 */
class ReactBridge(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String = "ReactBridge"

    @ReactMethod
    fun callNative(functionName: String?, data: String?, promise: Promise?) {
        val handler = ReactManager.callNativeHandler
        if (handler == null) promise?.reject("0", "no native handler for $functionName")
        else handler(currentActivity, functionName, data, promise)
    }
}
