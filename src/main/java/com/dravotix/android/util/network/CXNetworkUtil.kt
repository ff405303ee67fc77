package com.dravotix.android.util.network

import android.content.Context
import android.net.ConnectivityManager
import com.dravotix.android.app.CXBaseApplication

object CXNetworkUtil {

    @JvmStatic
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(): Boolean {
        val manager = CXBaseApplication.INSTANCE.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return manager?.activeNetworkInfo?.isConnected == true
    }

    val isNetworkAvailable: Boolean
        @JvmName("networkAvailable") get() = isNetworkAvailable()
}
