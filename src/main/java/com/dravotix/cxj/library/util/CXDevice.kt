/*
 * Reports fixed and build-derived device properties and reads the app's version code and name from
 * the package manager, falling back to 0 or an empty string on failure. getDeviceId returns the
 * IMEI when it is usable and otherwise builds a stable UUID from hashes of the ANDROID_ID, IMEI
 * and SIM serial texts.
 */
package com.dravotix.cxj.library.util

import android.content.Context
import android.provider.Settings
import android.telephony.TelephonyManager
import com.dravotix.android.util.CXLogUtil
import java.util.UUID
import kotlin.text.Regex

/**
 * 设备信息
 *
 * 描述设备的属性
 */
@Suppress("UNUSED", "unused")
object CXDevice {

    /**
     * 获取设备平台
     */
    fun getDevicePlatform(): String {
        // 目前只有Android
        return "android"
    }

    /**
     * 获取设备厂家
     */
    fun getDeviceManufacturer(): String {
        return android.os.Build.MANUFACTURER
    }

    /**
     * 获取手机版本
     */
    fun getDeviceVersion(): String {
        return android.os.Build.VERSION.RELEASE
    }

    /**
     * 获取APP版本号
     */
    fun getAppVersionCode(context: Context): Int {
        // Stays 0 when the package lookup throws.
        var appVersion = 0
        try {
            appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: Exception) {
            CXLogUtil.e("VersionInfo", "Exception", e)
        }
        return appVersion
    }

    /**
     * 获取APP版本名称
     */
    fun getAppVersionName(context: Context): String {
        var appVersion: String = ""
        try {
            appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName
            // A null or empty versionName, like an exception, ends in the empty string returned
            // below.
            if (appVersion == null) return ""
            if (appVersion.length > 0) return appVersion
        } catch (e: Exception) {
            CXLogUtil.e("VersionInfo", "Exception", e)
        }

        return ""
    }

    /**
     * 获取设备ID
     *
     * 无法取得IMEI时，由IMEI、SIM序列号和ANDROID_ID生成UUID
     */
    fun getDeviceId(context: Context): String {
        try {
            val telephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val deviceId = telephonyManager.deviceId
            // A null, empty or all-zero IMEI such as "000000000000000" is treated as unusable.
            if (null != deviceId && "" != deviceId && !deviceId.matches(Regex("^[0]+$"))) {
                return deviceId
            }
            // Prefixing with "" turns a null result into the text "null", so each part always has
            // a hash.
            val tmDevice = "" + telephonyManager.deviceId
            val tmSerial = "" + telephonyManager.simSerialNumber
            val androidID = "" + Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID
            )
            // The most significant 64 bits come from the ANDROID_ID hash; the least significant
            // are the IMEI text hash shifted left 32 bits, ORed with the SIM serial hash.
            val deviceUUID = UUID(
                androidID.hashCode().toLong(),
                tmDevice.hashCode().toLong() shl 32 or tmSerial.hashCode().toLong()
            )
            // Returned in the standard 36-character hyphenated form.
            return deviceUUID.toString()
        } catch (e: Exception) {
            // When the IMEI cannot be read, including a denied permission, the UUID is built
            // from ANDROID_ID with the IMEI and SIM serial taken as missing; the fixed text is
            // returned only if that also fails.
            return try {
                val androidID = "" + Settings.Secure.getString(
                    context.contentResolver,
                    Settings.Secure.ANDROID_ID
                )
                // This equals the hash the main path gets for a null IMEI and SIM serial, so such
                // a device yields the same UUID on both paths.
                val missing = ("" + null).hashCode().toLong()
                UUID(androidID.hashCode().toLong(), missing shl 32 or missing).toString()
            } catch (e2: Exception) {
                "no_permission_to_get_device_id"
            }
        }
    }
}
