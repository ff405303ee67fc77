/*
 * Connects three web-page actions to the native vehicle picker. Each action's proceed starts a
 * vehicle request through CarModule with a request code. Its onActivityResult ignores results
 * whose code differs, reads the chosen Car from the result Intent and reports SUCCESS, FAILED or
 * CANCEL to JavaScript through callback2JS. The action singletons are gathered in ALL. LBVehicle
 * turns a Car into a serializable payload, and handleAddVehicleResult is a shared helper that can
 * show an error dialog.
 */
package com.dravotix.android.mongo.base.hybrid.actions

import android.app.Activity
import android.content.Intent
import android.webkit.WebView

import com.google.gson.Gson
import com.dravotix.android.hybrid.protocol.CallbackState
import com.dravotix.android.hybrid.protocol.HybridModel
import com.dravotix.android.hybrid.protocol.LBProtocol
import com.dravotix.android.mongo.base.hybrid.extension.callback2JS
import com.dravotix.android.mongo.module.user.CXBUserCenter
import com.dravotix.android.mongo.module.vehicle.CarModule
import com.dravotix.android.mongo.module.vehicle.manager.VehicleManager
import com.dravotix.android.mongo.util.AESUtils
import com.dravotix.cxj.repository.remote.model.response.vehicle.Car
import com.dravotix.android.util.CXLogUtil

import java.io.Serializable

object CarActions {

    /**
     * Request codes shared by InitVehicle and SwitchVehicle. SwitchVehicle also passes
     * REQUEST_INIT_VEHICLE_CODE as the first argument of CarModule.request.
     */
    private var REQUEST_INIT_VEHICLE_CODE = 101
    private var REQUEST_SWITCH_VEHICLE_CODE = 102

    /**
     * Acts only when requestCode equals callbackId. On RESULT_OK it only logs. On any other result
     * with data, it reads the error code and message extras. For example, code 980002 with a
     * non-null activity reaches VehicleManager.showDlg, while code 1 is only logged.
     */
    private fun handleAddVehicleResult(callbackId: Int, activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == callbackId) {
            CXLogUtil.d("cx_rn_handler", "onActivityResult-> add car")
            if (Activity.RESULT_OK == resultCode) {
                CXLogUtil.d("cx_rn_handler", "rslt is ok")
            } else {
                CXLogUtil.d("cx_rn_handler", "rslt is not ok")
                if (data != null) {
                    val code = data.getSerializableExtra("intent_extra_key_param_err_code") as Int
                    val msg = data.getSerializableExtra("intent_extra_key_param_err") as String
                    // only these error codes are shown to the user in a dialog
                    if (when (code) {
                                980001, 980002, 980003 -> true
                                else -> false
                            }) {
                        if (null != activity) {
                            VehicleManager.showDlg(code, activity, msg!!)
                        }
                    }
                }
            }
        }
    }


    /**
     * Requests a vehicle with result code 16 when the web page supplies a param, then returns a
     * reduced HybridCarInfo rather than a full LBVehicle.
     */
    object CarInfo : LBProtocol.Action<HybridModel<CarInfo.Param>>() {

        override val name = "carInfo"

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

            // Must equal the last argument passed to CarModule.request in proceed, or every result
            // is dropped here.
            val callbackId = 16
            if (requestCode != callbackId) return

            when (resultCode) {
                Activity.RESULT_OK -> {
                    if (null != data) {
                        // The picker returns the chosen Car under this key. It is stored in the
                        // manager before the web side is answered.
                        val car = data.getSerializableExtra("intent_extra_key_param_car") as Car
                        CarModule.manager().storeCar(car)
                        val hybridCarInfo = HybridCarInfo()
                        hybridCarInfo.assetId = car.assetId
                        hybridCarInfo.carMdmId = car.carMdmId
                        hybridCarInfo.carYear = car.carYear
                        // When logged out, UID is still filled, with the encryption of an empty
                        // string instead of a user id.
                        hybridCarInfo.UID = if (CXBUserCenter.getInstance().isLogin()) AESUtils.encryptData("${CXBUserCenter.getInstance().user.userId}") else AESUtils.encryptData("")
                        CarInfo.callback2JS(CallbackState.SUCCESS, "获取车辆信息成功", hybridCarInfo)
                    } else {
                        CarInfo.callback2JS(CallbackState.FAILED, "获取车享信息失败", "获取车享信息失败")
                    }
                }
                // On cancel, the helper may first show a dialog for the error extras; the web side
                // then gets CANCEL. Result codes other than OK and CANCELED send no callback at
                // all.
                Activity.RESULT_CANCELED -> {
                    handleAddVehicleResult(callbackId, mContext as Activity, requestCode, resultCode, data)
                    CarInfo.callback2JS(CallbackState.CANCEL, "获取车享信息失败", "获取车享信息失败")
                }
            }
        }

        /**
         * A null param answers FAILED at once, and no picker is started.
         */
        override fun proceed(model: HybridModel<Param>, webView: WebView) {

            if (null != model.param) {
                CarModule.request(mContext, 101, null, 16)
            } else {
                CarInfo.callback2JS(CallbackState.FAILED, "参数不正确", "参数不正确")
            }
        }

        class Param(var text: String) : Serializable

        @Suppress("UNUSED")
        class HybridCarInfo : Serializable {
            var carYear: String? = null
            var carMdmId: Int = 0
            var UID: String? = null
            var assetId: Int = 0
            override fun toString(): String {
                return Gson().toJson(this)
            }
        }
    }


    /**
     * Ignores its param and always launches the request, replying with a full LBVehicle and
     * storing the returned car.
     */
    object InitVehicle : LBProtocol.Action<HybridModel<InitVehicle.Param>>() {
        override val name = "initVehicle"

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            if (requestCode != REQUEST_INIT_VEHICLE_CODE) return

            when (resultCode) {
                Activity.RESULT_OK -> {
                    if (null != data) {
                        // With RESULT_OK the helper only logs. The safe cast passes null when the
                        // context is not an Activity, so no dialog could be shown from here.
                        handleAddVehicleResult(REQUEST_INIT_VEHICLE_CODE, mContext as? Activity, requestCode, resultCode, data)
                        val car = data.getSerializableExtra("intent_extra_key_param_car") as Car
                        CarModule.manager().storeCar(car)
                        InitVehicle.callback2JS(CallbackState.SUCCESS, "获取车辆信息成功", LBVehicle.from(car))
                    } else {
                        InitVehicle.callback2JS(CallbackState.FAILED, "获取车享信息失败", "获取车享信息失败")
                    }
                }
                else -> {
                    // Any non-OK result, cancel included, is reported to the web side as CANCEL.
                    InitVehicle.callback2JS(CallbackState.CANCEL, "获取车享信息失败", "获取车享信息失败")
                }
            }
        }

        override fun proceed(model: HybridModel<Param>, webView: WebView) {
            CarModule.request(webView.context, 101, null, REQUEST_INIT_VEHICLE_CODE)

        }

        class Param(var bizType: String) : Serializable
    }

    /**
     * Unlike the other two actions, it returns the chosen car without storing it in the manager.
     */
    object SwitchVehicle : LBProtocol.Action<HybridModel<SwitchVehicle.Param>>() {
        override val name = "switchVehicle"

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            if (requestCode != REQUEST_SWITCH_VEHICLE_CODE) return
            when (resultCode) {
                Activity.RESULT_OK -> {
                    if (null != data) {
                        val car = data.getSerializableExtra("intent_extra_key_param_car") as Car
                        val hybridCarInfo = LBVehicle.from(car)
                        SwitchVehicle.callback2JS(CallbackState.SUCCESS, "获取车辆信息成功", hybridCarInfo)
                    } else {
                        SwitchVehicle.callback2JS(CallbackState.FAILED, "获取车享信息失败", "获取车享信息失败")
                    }
                }
                else -> {
                    SwitchVehicle.callback2JS(CallbackState.CANCEL, "获取车享信息失败", "获取车享信息失败")
                }
            }

        }

        override fun proceed(model: HybridModel<Param>, webView: WebView) {

            val context = webView.context
            // without a current car the user is sent to add one instead of switching
            val callbackFlag = if (CarModule.manager().getCurrentCar() == null) REQUEST_INIT_VEHICLE_CODE else REQUEST_SWITCH_VEHICLE_CODE

            // The result code is always REQUEST_SWITCH_VEHICLE_CODE, even when the init flag is
            // sent. That way onActivityResult handles both the add and the switch path under one
            // code.
            CarModule.request(context, callbackFlag, null, REQUEST_SWITCH_VEHICLE_CODE)
        }

        class Param(var bizType: String) : Serializable
    }

    /**
     * Registration list of the actions in this object; an action missing here cannot be reached by
     * name from the web side.
     */
    var ALL: List<LBProtocol.Action<out HybridModel<out Serializable>>> = listOf(
            CarInfo,
            InitVehicle,
            SwitchVehicle
    )

    /**
     * The private constructor means instances come only from from(). Non-null defaults keep every
     * field present in the Gson JSON.
     */
    class LBVehicle private constructor() : Serializable {

        var assetId: Int = 0
        var velBrandId: Int = 0
        var velBrandLogoUrl: String = ""
        var velBrandName: String = ""
        var carMdmId: Int = 0
        var velModelId: Int = 0
        var velModelCoverImg: String = ""
        var velModelName: String = ""
        var velSeriesId: Int = 0
        var velSeriesName: String = ""
        var color: String = ""
        var carYear: String = ""
        var frameNo: String = ""
        var engineNumber: String = ""
        var velCoverImg: String = ""
        var datePurchased: String = ""
        var licensePlate: String = ""
        var totalMileage: String = ""
        var province: String = ""
        var no: String = ""
        var isDefault: Int = 0
        var velCertificationState: String = ""

        override fun toString() =
                Gson().toJson(this)

        companion object {


            // Copies each field from Car, replacing null strings with "" so the JavaScript side
            // never sees null text values. Numeric fields are copied as they are.
            fun from(car: Car): LBVehicle {
                return LBVehicle().apply {
                    assetId = car.assetId
                    velBrandId = car.velBrandId
                    velBrandLogoUrl = car.velBrandLogoUrl ?: ""
                    velBrandName = car.velBrandName ?: ""
                    carMdmId = car.carMdmId
                    velModelId = car.velModelId
                    velModelCoverImg = car.velModelCoverImg ?: ""
                    velModelName = car.velModelName ?: ""
                    velSeriesId = car.velSeriesId
                    velSeriesName = car.velSeriesName ?: ""
                    color = car.color ?: ""
                    carYear = car.carYear ?: ""
                    // The Car's vin is exposed to the web side under the name frameNo.
                    frameNo = car.vin ?: ""
                    engineNumber = car.engineNumber ?: ""
                    velCoverImg = car.velCoverImg ?: ""
                    datePurchased = car.datePurchased ?: ""
                    licensePlate = car.licensePlate ?: ""
                    totalMileage = car.totalMileage ?: ""
                    province = car.province ?: ""
                    no = car.no ?: ""
                    isDefault = car.isDefault
                    velCertificationState = car.velCertificationState ?: ""
                }
            }
        }
    }

}
