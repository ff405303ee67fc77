package com.dravotix.module.rn

import android.app.Activity
import com.facebook.react.ReactInstanceManager
import com.facebook.react.bridge.Promise
import com.dravotix.module.rn.packages.ReactCustomPackage

/**
 * Holds the React host of the page on screen (its instance manager and native modules) and the start page
 * a jump uses when it names none.
 */
object ReactManager {

    class DevSettingsManager {
        var defaultStartComponent = "CXJApp"
        var defaultStartComponentPage = "Home"
    }

    private val devSettingsManager = DevSettingsManager()
    private var instanceManager: ReactInstanceManager? = null

    /** What the bridge's callNative runs: (activity, function name, JSON data, promise). */
    @JvmStatic
    var callNativeHandler: ((Activity?, String?, String?, Promise?) -> Unit)? = null

    @JvmStatic
    fun getDevSettingsManager(): DevSettingsManager = devSettingsManager

    @JvmStatic
    fun getInstanceManager(): ReactInstanceManager? = instanceManager

    /** Starts the host for a page's activity, with the app's own package of native modules. */
    @JvmStatic
    fun attach(activity: Activity): ReactInstanceManager =
        ReactInstanceManager(activity, listOf(ReactCustomPackage())).also { instanceManager = it }

    @JvmStatic
    fun detach(manager: ReactInstanceManager?) {
        if (instanceManager === manager) instanceManager = null
    }
}
