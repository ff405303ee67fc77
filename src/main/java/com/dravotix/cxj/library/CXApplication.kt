package com.dravotix.cxj.library

import android.content.pm.PackageManager
import com.dravotix.android.app.CXBaseApplication

/**
 * The app's Application base: keeps its instance and the store channel it was built for (manifest meta-data
 * UMENG_CHANNEL, "" when absent).
 */
open class CXApplication : CXBaseApplication() {

    companion object {
        @JvmStatic
        lateinit var INSTANCE: CXApplication
    }

    val channel: String by lazy {
        try {
            packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                .metaData?.get("UMENG_CHANNEL")?.toString() ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    override fun onCreate() {
        INSTANCE = this
        super.onCreate()
    }
}
