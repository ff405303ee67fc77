/*
 * Answers the page's deviceInfo call with a device identifier, a system version string and the
 * screen resolution. proceed logs the request, builds a HybridDeviceInfo from mContext, and
 * returns it with SUCCESS. HybridDeviceInfo is Serializable and renders itself as JSON.
 */
package com.dravotix.android.mongo.handlers

import android.annotation.SuppressLint
import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

import com.google.gson.Gson
import com.dravotix.android.hybrid.protocol.IvkModel
import com.dravotix.android.hybrid.protocol.RCode
import com.dravotix.android.lb.AbsAction
import com.dravotix.cxj.repository.CXDevice

import java.io.Serializable

class DeviceInfo : AbsAction<DeviceInfo.HybridDeviceInfo, Serializable>() {

    /**
     * toString serialises the object with Gson, which uses the field names deviceId, sysVersion
     * and resolution as the JSON keys.
     */
    class HybridDeviceInfo(var deviceId: String, var sysVersion: String, var resolution: String) : Serializable {
        override fun toString(): String {
            val gson = Gson()
            return gson.toJson(this)
        }
    }

    override val name: String
        get() = "deviceInfo"

    override fun proceed(model: IvkModel<Serializable>) {
        log("getDeviceInfo $model")
        result(RCode.SUCCESS, "获取设备信息成功", getHybridDeviceInfo(mContext!!))
    }

    @SuppressLint("MissingPermission")
    private fun getHybridDeviceInfo(context: Context): HybridDeviceInfo {
        val deviceId = CXDevice.getUuid(context)
        // 系统版本
        val sysVersion = ""
        // 设备分辨率
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        //获取當前屏幕
        val display = wm.defaultDisplay
        val point = DisplayMetrics()
        // getMetrics fills the DisplayMetrics from the default display. widthPixels and
        // heightPixels are in pixels.
        display.getMetrics(point)
        //高（PX）
        val screenHeight = point.heightPixels
        //宽（PX）
        val screenWidth = point.widthPixels
        // Width comes first, joined to the height by an asterisk. For example, a screen 1080 wide
        // and 2340 high gives "1080*2340".
        val resolution = "$screenWidth*$screenHeight"
        return HybridDeviceInfo(deviceId, sysVersion, resolution)
    }
}
