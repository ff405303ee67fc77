/*
 * Opens a payment URL in an in-app web page and reports whether the package "cmb.pb" is installed
 * on the device.
 */
package com.dravotix.android.mongo.module.counter.util

import android.app.Activity
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.text.TextUtils

import com.dravotix.android.mongo.module.web.WebUtil
import com.dravotix.android.util.CXLogUtil
import com.dravotix.cxj.library.CXApplication

import kotlin.jvm.JvmStatic

object CmbPayUtil {
    @JvmStatic
    fun cmbPay(acty: Activity, url: String) {
        CXLogUtil.d("cxj_counter", "call [cmbPay] [url] - $url")

        // TextUtils.isEmpty treats both null and "" as empty, so an empty URL is only logged and
        // no page opens.
        if (!TextUtils.isEmpty(url)) {
            WebUtil.openWebPageByUrlOnlyClose(acty, url)
        }
    }

    @JvmStatic
    val isCMBAppInstalled: Boolean
        get() {
            var info: PackageInfo? = null
            // getPackageInfo throws NameNotFoundException when the package is absent; the empty
            // catch leaves info null, so the getter returns false instead of propagating the
            // error.
            try {
                info = CXApplication.INSTANCE.packageManager.getPackageInfo("cmb.pb", 0)
            } catch (e: PackageManager.NameNotFoundException) {
            }
            if (info != null) {
                return true
            }
            return false
        }
}
