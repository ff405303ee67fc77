/*
 * Supplies app and device identity values: the app version code and name from the package manager,
 * fields from Build, and two identifiers. getUuid returns a cached ID from CXPreferencesUtil. If
 * none is cached, it builds one from a random UUID and two Build-derived UUIDs, then stores it so
 * later calls see the same value. getDeviceId prefers the telephony device ID and otherwise hashes
 * telephony and ANDROID_ID values into a UUID. The version and device-ID lookups log failures
 * through CXLogUtil and fall back to defaults instead of throwing.
 */
package com.dravotix.cxj.repository

import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager

import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXPreferencesUtil

import java.util.UUID

object CXDevice {
    /**
     * Preference key under which getUuid caches the generated ID.
     */
    const val MY_UUID = "my_uuid"

    private fun getUniqueId(context: Context): String {
        return UUID.randomUUID()?.toString() ?: ""
    }

    fun getAppVersionCode(context: Context): Int {
        var vCode = 0
        try {
            // Yields 0 when the package lookup throws; the exception is only logged.
            vCode = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: Exception) {
            CXLogUtil.e("VersionInfo", "Exception", e)
        }
        return vCode
    }

    fun getAppVersionName(context: Context): String {
        var vName: String
        try {
            // A null versionName becomes "" and a failed lookup also returns "", so callers never
            // get null.
            vName = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            CXLogUtil.e("VersionInfo", "Exception", e)
            return ""
        }
        try {
            vName = if (vName.isNotEmpty()) vName else ""
        } catch (e: Exception) {
            CXLogUtil.e("VersionInfo", "Exception", e)
        }
        return vName
    }

    val deviceManufacturer: String
        get() = android.os.Build.MANUFACTURER

    val deviceVersion: String
        get() = android.os.Build.VERSION.RELEASE

    val devicePlatform: String
        get() = "android"

    /**
     * These private Build fields fall back to "", so the hash-based IDs below never hash a null.
     */
    private val board: String
        get() = Build.BOARD ?: ""

    private val bootLoader: String
        get() = Build.BOOTLOADER ?: ""

    private val hardware: String
        get() = Build.HARDWARE ?: ""

    private val display: String
        get() = Build.DISPLAY ?: ""

    private val manufacturer: String
        get() = Build.MANUFACTURER ?: ""

    private val product: String
        get() = Build.PRODUCT ?: ""

    private fun uniqueId1(): String {
        // The hardware hash is the high 64 bits. In the low word, the display hash takes the upper
        // 32 bits and the masked product hash the lower 32; the mask stops a negative product hash
        // from sign-extending over the display half, e.g. display hash 1 and product hash -1 give
        // 0x1FFFFFFFF.
        return UUID(hardware.hashCode().toLong(), (display.hashCode().toLong() shl 32 or (product.hashCode().toLong() and 0xFFFFFFFFL))).toString()
    }

    private fun uniqueId2(): String {
        // Same packing as uniqueId1, using board, bootloader and manufacturer.
        return UUID(board.hashCode().toLong(), (bootLoader.hashCode().toLong() shl 32 or (manufacturer.hashCode().toLong() and 0xFFFFFFFFL))).toString()
    }

    fun getUuid(ctx: Context): String {
        // Try to get from preferences
        val prefs = CXPreferencesUtil
        var uuid = prefs.getString(MY_UUID)
        // If not in preference, generate our own
        if(uuid == null || uuid.isEmpty()) {
            val uniqueId = getUniqueId(ctx)
            val hid = uniqueId1()
            val mid = uniqueId2()
            // The random part makes every freshly generated ID differ, so only the cached
            // preference value keeps the ID stable from call to call.
            uuid = UUID(uniqueId.hashCode().toLong(), (hid.hashCode().toLong() shl 32 or (mid.hashCode().toLong() and 0xFFFFFFFFL))).toString()
        }
        return if (uuid!=null && uuid!!.isNotEmpty()) {
            prefs.putString(MY_UUID, uuid)
            uuid as String
        }
        else {
            prefs.putString(MY_UUID, getUniqueId(ctx))
            getUniqueId(ctx)
        }
    }

    /**
     * 获取设备ID：IMEI，取不到时由IMEI、SIM序列号和ANDROID_ID生成UUID
     */
    fun getDeviceId(context: Context): String {
        try {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val deviceId = telephonyManager.deviceId
            // Accepts the telephony ID only if it is non-null, non-empty and not all zeros; e.g.
            // "000000000000000" falls through to the hashed UUID.
            if (null != deviceId && "" != deviceId && !deviceId.matches(Regex("^[0]+$"))) {
                return deviceId
            }
            // Prefixing with "" turns a null value into the text "null", so each part still
            // hashes.
            val tmDevice = "" + telephonyManager.deviceId
            val tmSerial = "" + telephonyManager.simSerialNumber
            val androidID = "" + Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            return UUID(androidID.hashCode().toLong(), tmDevice.hashCode().toLong() shl 32 or tmSerial.hashCode().toLong()).toString()
        } catch (e: Exception) {
            CXLogUtil.e("DeviceId", "Exception", e)
            val androidID = "" + Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            // On any exception this falls back to a name-based UUID of ANDROID_ID alone, which is
            // the same for the same ANDROID_ID.
            return UUID.nameUUIDFromBytes(androidID.toByteArray()).toString()
        }
    }
}
