/*
 * Opens React Native pages through ReactJumper and adds the application's current skin info to
 * each page's parameters. Loading this object first installs the handler that answers calls from
 * RN pages, so that handler is set before any page is opened from here.
 */
package com.dravotix.android.mongo.service.managers

import android.content.Context
import android.content.Intent

import com.dravotix.android.mongo.MongoApplication
import com.dravotix.android.mongo.handlers.OnRNCallNativeHandler
import com.dravotix.module.rn.ReactJumper
import com.dravotix.module.rn.ReactManager

object CXJReactNativeManager {

    init {
        // The app's answers to its RN pages' calls (ReactBridge.callNative).
        ReactManager.callNativeHandler = OnRNCallNativeHandler()
    }

    @JvmStatic
    @JvmOverloads
    fun goTo(
        context: Context?,
        pageName: String,
        params: HashMap<String, Any?> = hashMapOf(),
        callback: ((requestCode: Int?, resultCode: Int?, data: Intent?) -> Unit)? = null
    ) {
        val application = MongoApplication.getInstance()
        // This writes into the caller's map and replaces any skinInfo key the caller put there.
        // Without a map argument, each call gets a new one.
        params["skinInfo"] = application.skinInfo
        ReactJumper.goTo(
            context,
            pageName,
            params,
            callback = callback
        )
    }

}
