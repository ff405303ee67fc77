/*
 * Exposes two native actions that web pages call through the hybrid protocol: one gets a single
 * device location through the AMap location client, and one opens a map navigation dialog for a
 * destination. A location request checks connectivity, then asks for coarse location permission,
 * then starts a one-shot client whose result arrives in onLocationChanged. aMapLocation is shared
 * between that listener and a 30-second timeout posted on the WebView, and it is cleared before
 * each request. The navigation action copies its parameters into a MapInfo and reports the
 * dialog's close value back to the page.
 */
package com.dravotix.android.mongo.base.hybrid.actions

import android.Manifest
import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.webkit.WebView
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.external.easypermissions.CXJPermissionUtil
import com.google.gson.Gson
import com.dravotix.android.hybrid.protocol.CallbackState
import com.dravotix.android.hybrid.protocol.HybridModel
import com.dravotix.android.hybrid.protocol.LBProtocol
import com.dravotix.android.mongo.base.hybrid.extension.callback2JS
import com.dravotix.android.mongo.base.hybrid.extension.log
import com.dravotix.android.mongo.base.hybrid.extension.showProgress
import com.dravotix.android.mongo.base.hybrid.extension.showToast
import com.dravotix.android.mongo.module.city.CityManager
import com.dravotix.android.mongo.module.map.MapDialog
import com.dravotix.android.mongo.module.map.MapInfo
import com.dravotix.android.mongo.service.location.CxjLocationManager
import java.io.Serializable

object MapActions {

    /**
     * Holds both actions so they can be registered together under their names.
     */
    var ALL: List<LBProtocol.Action<out HybridModel<out Serializable>>> = listOf(LocationAction, CallNativeMap)

    object LocationAction : LBProtocol.Action<HybridModel<Serializable>>(), AMapLocationListener {

        override val name: String = "geolocation"

        // Replaced by a new client on each granted request; stopLocation stops it and destroys it.
        private lateinit var locationClient: AMapLocationClient
        // Last result passed to the listener for the current request; null means no callback has
        // arrived yet, which is what the timeout check tests.
        private var aMapLocation: AMapLocation? = null
        // Returns true only when a context is given, there is active network info, and that
        // network reports itself available; every other case returns false.
        fun isNetworkConnected(context: Context?): Boolean {
            if (context != null) {
                val mConnectivityManager = context
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val mNetworkInfo = mConnectivityManager.activeNetworkInfo
                if (mNetworkInfo != null) {
                    return mNetworkInfo.isAvailable
                }
            }
            return false
        }

        // Payload returned to the page for both success and failure; toString serializes it with
        // Gson.
        class LocationInfo : Serializable {
            /**
             * 获取当前城市标识
             */
            var cityCode: String = ""

            /**
             * 获取当前城市名称
             */
            var cityName: String = ""

            /**
             * 省份名称
             */
            var province: String = ""
            /**
             * 区县名称
             */
            var district: String? = null
            /**
             * 路名
             */
            var road: String? = null
            /**
             * 街道名称
             */
            var no: String? = null

            /**
             * 经度
             */
            var longitude: String = ""
            /**
             * 纬度
             */
            var latitude: String = ""

            /**
             * 当前选择城市code
             */
            var selectedCityCode: String = ""

            /**
             * 当前选择城市名称
             */
            var selectedCityName: String = ""

            /**
             * Alias that reads and writes cityName, so both names always hold the same value.
             */
            @Deprecated("")
            var city: String
                set(value) {
                    this.cityName = value
                }
                get() {
                    return cityName
                }

            override fun toString(): String {
                return Gson().toJson(this)
            }

            companion object {
                /**
                 * Text fields fall back to empty strings when the location is null, but latitude
                 * and longitude become the text "null", because calling toString on a null Double
                 * yields "null". The selected city comes from CityManager whether or not a
                 * location was obtained.
                 */
                fun from(aMapLocation: AMapLocation?): LocationInfo {
                    val cityInfo = CityManager.getCurrentCity()
                    return LocationInfo().also {
                        it.province = aMapLocation?.province ?: ""
                        it.cityName = aMapLocation?.city ?: ""
                        // The city code is read from CxjLocationManager, not from the AMap result.
                        it.cityCode = CxjLocationManager.getLocationInfo().cityCode
                        it.latitude = aMapLocation?.latitude.toString()
                        it.longitude = aMapLocation?.longitude.toString()
                        it.district = aMapLocation?.district ?: ""
                        it.no = aMapLocation?.street ?: ""
                        it.road = aMapLocation?.road ?: ""
                        it.selectedCityName = cityInfo?.cityName ?: ""
                        it.selectedCityCode = cityInfo?.cityCode ?: ""
                    }
                }
            }
        }

        override fun onLocationChanged(aMapLocation: AMapLocation?) {
            // Stored before branching, so the timeout check sees a non-null value even when the
            // location failed.
            this.aMapLocation = aMapLocation
            log("定位错误码:${aMapLocation?.errorCode}")
            // An error code of 0 means success; a null location or any other code goes to the
            // failure branch.
            if (aMapLocation != null && aMapLocation.errorCode == 0) {
                callback2JS(CallbackState.SUCCESS, "获取地理位置成功", LocationInfo.from(aMapLocation))
                stopLocation()
            } else {
                if (aMapLocation?.errorInfo != null) showToast(aMapLocation.errorInfo)
                stopLocation()
                // The failure callback still carries whatever fields the partial location had.
                callback2JS(CallbackState.FAILED, "获取地理位置失败", LocationInfo.from(aMapLocation))
            }
        }

        override fun proceed(model: HybridModel<Serializable>, webView: WebView) {
            // Without a network, the request fails at once and permission is never requested.
            if (!isNetworkConnected(webView.context)) {
                showToast("网络不给力~")
                callback2JS(CallbackState.FAILED, "网络不给力~", "")
                return
            }
            CXJPermissionUtil.doTaskWithPermissions(mContext as Activity, arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION), object : CXJPermissionUtil.Callback() {
                override fun onAllGranted(allPerms: MutableList<String>?) {
                    showProgress(true)
                    // Cleared so this request's timeout fires only if no callback arrives for it.
                    aMapLocation = null
                    locationClient = AMapLocationClient(webView.context)
                    val option = AMapLocationClientOption()
                    /*设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。*/
                    option.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
                    /*设置是否gps优先*/
                    option.isGpsFirst = false
                    /*单次定位*/
                    option.isOnceLocation = true
                    /*给定位客户端对象设置定位参数*/
                    locationClient.setLocationOption(option)

                    /*设置定位回调监听*/
                    locationClient.setLocationListener(this@LocationAction)
                    //启动定位
                    locationClient.startLocation()
                    // 30秒内未得到定位结果则视为超时
                    webView.postDelayed({
                        // Runs 30 × 1000 = 30000 ms after the client starts; if onLocationChanged
                        // has stored any result by then, nothing happens here.
                        if (aMapLocation == null) {
                            showToast("请求定位超时")
                            stopLocation()
                            callback2JS(CallbackState.FAILED, "定位超时", "")
                        }
                    }, 30 * 1000)
                }

                // Any denied permission reports CANCEL instead of FAILED, and no client is
                // started.
                override fun onSomeDenied(deniedPerms: MutableList<String>?) {
                    super.onSomeDenied(deniedPerms)
                    callback2JS(CallbackState.CANCEL, "取消", "取消")
                }

            })
        }

        /**
         * 停止定位并销毁定位客户端
         */
        fun stopLocation() {
            // Hides the progress indicator shown when the request began, on success, failure and
            // timeout alike.
            showProgress(false)
            if (locationClient != null) {
                locationClient.stopLocation()
                //销毁定位客户端
                locationClient.onDestroy()
            }
        }
    }

    /**
     * Opens a navigation dialog for a destination that the page supplies.
     */
    object CallNativeMap : LBProtocol.Action<HybridModel<CallNativeMap.Param>>() {

        override val name: String = "callAppNavi"

        /**
         * The integer the dialog returns on close is turned into a string and sent as the callback
         * state.
         */
        private fun showDialog(mapInfo: MapInfo) {
            MapDialog(mContext, mapInfo, object : MapDialog.MapDialogCloseListener<Int> {
                override fun close(t: Int?) {
                    log("close $t")
                    callback2JS(t!!.toString(), "", "")
                }
            }).show()
        }

        override fun proceed(model: HybridModel<Param>, webView: WebView) {
            // A missing param skips the dialog and reports FAILED.
            model.param?.let {
                showDialog(MapInfo().also { mapInfo ->
                    mapInfo.tolongitude = it.destLongitude
                    mapInfo.tolatitude = it.destLatitude
                    mapInfo.to = it.destName
                })
            } ?: callback2JS(CallbackState.FAILED, "参数不正确", "参数不正确")
        }

        /**
         * Coordinates are kept as strings and copied as they are into MapInfo.
         */
        class Param(
            /**
             * 经度
             */
            var destLongitude: String,
            /**
             * 纬度
             */
            var destLatitude: String,
            /**
             * 目标地名称
             */
            var destName: String
        ) : Serializable

    }
}
