/*
 * Answers the appInfo call by reading the app's package version and the configured app code, then
 * sends SUCCESS with both, or FAILED when the package lookup throws.
 */
package com.dravotix.android.mongo.base.hybrid.actions

import android.webkit.WebView

import com.dravotix.android.hybrid.protocol.CallbackState
import com.dravotix.android.hybrid.protocol.HybridModel
import com.dravotix.android.hybrid.protocol.LBProtocol
import com.dravotix.android.mongo.ConfigCenter
import com.dravotix.android.mongo.base.hybrid.extension.callback2JS

import java.io.Serializable

/**
 * 描述 : 获取appInfo
 */
object AppInfoAction : LBProtocol.Action<HybridModel<Serializable>>() {
    override var name = "appInfo"
    override fun proceed(model: HybridModel<Serializable>, webView: WebView) {
        // Created before the try, so the FAILED callback still sends an AppInfo, with its fields
        // left null if getPackageInfo threw.
        val appInfo = AppInfo()
        try {
            val packageInfo = mContext.packageManager.getPackageInfo(mContext.packageName, 0)
            appInfo.appCode = ConfigCenter.APP_CODE.toString() + ""
            // String concatenation turns a null versionName into the text "null" instead of
            // leaving the field null.
            appInfo.appVersion = "" + packageInfo.versionName
            callback2JS(CallbackState.SUCCESS, "获取appinfo成功", appInfo)
        } catch (e: Exception) {
            e.printStackTrace()
            callback2JS(CallbackState.FAILED, "获取appinfo失败", appInfo)
        }
    }

    class AppInfo : Serializable {
        var appCode:String ?= null
        var appVersion:String ?= null
        var sourceCode:String ?= null
    }
}
