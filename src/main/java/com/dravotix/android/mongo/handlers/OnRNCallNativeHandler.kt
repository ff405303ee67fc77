/*
 * Routes named calls from the React Native layer to native Android features and answers each one
 * through the supplied Promise. invoke checks the function name and the activity, moves to the
 * activity's UI thread, parses the data string into a JSONObject and dispatches on the name. Most
 * branches resolve with a JSON string built by RNResult, whose resultCode is 0 for success and -1
 * for failure. Branches that open another screen either pass a callback or register a one-shot
 * React activity-result listener before starting it, and many first go through
 * QuickLoginActivity.ensureLogin. The loadingDialog field is the only state kept between calls.
 */
package com.dravotix.android.mongo.handlers

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.text.TextUtils
import com.facebook.react.bridge.BaseActivityEventListener
import com.facebook.react.bridge.Promise
import com.google.gson.JsonObject
import com.dravotix.android.messagecollector.NCMediator
import com.dravotix.android.mongo.module.city.CityManager
import com.dravotix.android.mongo.module.counter.CheckoutCounterActivity
import com.dravotix.android.mongo.module.uauth.QuickLoginActivity
import com.dravotix.android.mongo.module.mine.edit.CXMineEditFragment
import com.dravotix.android.mongo.module.order.complaint.CxjOrderComplaintFragment
import com.dravotix.android.mongo.module.order.evaluation.CxjOrderEvaluationEditFragment
import com.dravotix.android.mongo.module.shop.util.ShopUtil
import com.dravotix.android.mongo.module.user.CXBUserCenter
import com.dravotix.android.mongo.module.vehicle.CarModule
import com.dravotix.android.mongo.module.vehicle.manager.VehicleManager
import com.dravotix.android.mongo.module.map.MapDialog
import com.dravotix.android.mongo.module.web.UserAgent
import com.dravotix.android.mongo.module.web.WebUtil
import com.dravotix.android.mongo.service.location.CxjLocationManager
import com.dravotix.cxj.library.util.CXTraceUtil
import com.dravotix.cxj.library.utils.CXDialogManager
import com.dravotix.cxj.repository.remote.core.CXHostManager
import com.dravotix.cxj.repository.remote.model.response.LocationInfo
import com.dravotix.cxj.repository.remote.model.response.User
import com.dravotix.cxj.repository.remote.model.response.shop.ShopInfo
import com.dravotix.android.app.CXBaseApplication
import com.dravotix.android.util.CXIntentUtil
import com.dravotix.android.util.CXJsonUtil
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXToastUtil
import com.dravotix.android.util.CXValueUtil
import com.dravotix.android.util.cache.CXCacheManager
import com.dravotix.module.rn.ReactManager
import com.dravotix.module.share.share.ShareDialog
import com.dravotix.module.share.share.ShareInfo
import org.json.JSONObject
import java.util.Locale

/**
 * Used as a plain function value taking (activity, functionName, data, promise); the promise is
 * optional, so every resolve and reject is a safe call and a null promise just drops the answer.
 */
class OnRNCallNativeHandler : Function4<Activity?, String?, String?, Promise?, Unit> {
    /**
     * Shared by every "loading" call on this handler instance; it is created lazily on show and
     * set back to null on hide, so the next show builds a fresh dialog for whichever activity is
     * current then.
     */
    var loadingDialog: Dialog? = null
    /**
     * Callers may invoke this from any thread; all real work, including resolving the promise,
     * happens later inside runOnUiThread, so the result arrives asynchronously. Screen-opening
     * branches resolve only when their callback or activity-result listener fires.
     */
    override fun invoke(currentActivity: Activity?, functionName: String?, data: String?, promise: Promise?) {
        if (CXBaseApplication.DEBUG) {
            CXLogUtil.i(TAG, "rn call native, call invoke -> functionName:[${functionName}],data:[${data}]")
        }

        // Rejects with code "0" before touching the UI when there is no function name, no
        // activity, or CXValueUtil.isValid reports the activity unusable; the message carries the
        // raw name and the null and finishing flags for debugging.
        if (TextUtils.isEmpty(functionName) || currentActivity == null || !CXValueUtil.isValid(currentActivity)) {
            promise?.reject("0", "functionName:${functionName} is empty or activity:${currentActivity == null} is null or finishing:${currentActivity?.isFinishing}")
            return
        }
        // Android runs the block at once if already on the UI thread, otherwise posts it, so the
        // activity may have changed state by the time the branch runs; that is why "loading"
        // checks validity again.
        currentActivity.runOnUiThread {
            // Null when data is null or not parsable JSON; every branch reads through json?. so a
            // bad payload gives empty or default values rather than an exception.
            val json = CXJsonUtil.toJSONObjectOrNull(data)
            when (functionName) {
                "loading" -> {
                    // Only an explicit "show": true shows the dialog; a missing key, false, or
                    // unparsable data all fall into the hide branch.
                    if (json?.optBoolean("show") == true) {
                        if (CXValueUtil.isValid(currentActivity)) {
                            // Reuses a dialog created by an earlier show that was never hidden; if
                            // it is already showing, nothing more happens, so repeated show calls
                            // are idempotent.
                            if (loadingDialog == null) {
                                loadingDialog = CXDialogManager.createLoadingDialog(currentActivity)
                            }
                            if (loadingDialog?.isShowing == false && CXValueUtil.isValid(loadingDialog?.context)) {
                                loadingDialog?.show()
                            }
                        }
                    } else {
                        // Dismisses only a showing dialog whose context is still valid, which
                        // avoids touching a window of a destroyed activity.
                        if (loadingDialog?.isShowing == true && CXValueUtil.isValid(loadingDialog?.context)) {
                            loadingDialog?.dismiss()
                        }
                        // Cleared even when the dismiss was skipped, so the next show never reuses
                        // a dialog bound to an old activity.
                        loadingDialog = null
                    }
                    promise?.resolve(RNResult.successJson())
                }
                "toast" -> {
                    CXToastUtil.showCenter(json?.optString("text"))
                    promise?.resolve(RNResult.successJson())
                }
                "getEnv" -> {
                    val envJson = JsonObject()
                    // The environment enum name is lowercased with the default locale, so the RN
                    // side receives for example "release" for a constant named RELEASE, together
                    // with its server URL.
                    val envName = CXHostManager.curEnvironment.name.lowercase(Locale.getDefault())
                    envJson.addProperty("env", envName)
                    envJson.addProperty("host", CXHostManager.curEnvironment.serverURL)
                    promise?.resolve(RNResult.successJson(envJson))
                }
                "tel" -> {
                    CXIntentUtil.openPhone(currentActivity, json?.optString("text"));
                    promise?.resolve(RNResult.successJson())
                }
                "isLogin" -> {
                    // Uses the Boolean overload of resultJson, so logged in gives resultCode 0 and
                    // logged out gives -1, both with null data.
                    promise?.resolve(RNResult.resultJson(CXBUserCenter.getInstance().isLogin()))
                }
                "login" -> {
                    // Resolves success or failure once the login flow reports back; the request
                    // code and result object from that flow are not passed to RN.
                    QuickLoginActivity.ensureLogin(currentActivity, object : CXCacheManager.Call<Long, Any?> {
                        override fun onSuccess(requestCode: Long?, successObject: Any?) {
                            CXLogUtil.d(TAG, "login  onSuccess")
                            promise?.resolve(RNResult.successJson())
                        }

                        override fun onFailure(requestCode: Long?, failureObject: Any?) {
                            CXLogUtil.d(TAG, "login  onFailure")
                            promise?.resolve(RNResult.failureJson())
                        }

                    })
                }
                "pay" -> {
                    // callbackId sits inside the nested "param" object while the payment fields
                    // below are read from the top level; a missing "param" or missing key yields
                    // 0.
                    val callbackId: Int = json?.optJSONObject("param")?.optInt("callbackId") ?: 0
                    val params = HashMap<String, Any>()
                    // optString returns "" for an absent key and the elvis covers unparsable data,
                    // so every payment field is present as a string, never null.
                    params["partner"] = json?.optString("partner") ?: ""
                    params["orderId"] = json?.optString("orderId") ?: ""
                    params["txnAmount"] = json?.optString("txnAmount") ?: ""
                    params["mdseName"] = json?.optString("mdseName") ?: ""
                    params["body"] = json?.optString("body") ?: ""
                    params["returnUrl"] = json?.optString("returnUrl") ?: ""
                    params["sign"] = json?.optString("sign") ?: ""
                    params["sign_type"] = json?.optString("sign_type") ?: ""
                    params["terminalType"] = json?.optString("terminalType") ?: ""
                    params["finishUrl"] = json?.optString("finishUrl") ?: ""
                    params["notifyUrl"] = json?.optString("notifyUrl") ?: ""
                    params["storeId"] = json?.optString("storeId") ?: ""
                    params["timeout"] = json?.optString("timeout") ?: ""

                    // The checkout screen reports through a callback instead of an activity
                    // listener; on success its result string becomes the data of the success JSON.
                    CheckoutCounterActivity.goTo(currentActivity, params, callbackId, object : CXCacheManager.Callback<String> {
                        override fun onSuccess(successObject: String?) {
                            CXLogUtil.d("cxj_rn", "pay success: $successObject")
                            promise?.resolve(RNResult.successJson(successObject))
                        }

                        override fun onFailure(failureObject: String?) {
                            CXLogUtil.e("cxj_rn", "pay failed")
                            promise?.resolve(RNResult.failureJson())
                        }

                    })
                }
                "shareMsg" -> {
                    CXLogUtil.d(TAG, "rn call shareMsg")
                    // "wx" and "wxtl" each carry a JSON string that is parsed into ShareInfo, one
                    // for each share target the dialog offers.
                    val wxShareInfo = CXJsonUtil.fromJson(json?.optString("wx"), ShareInfo::class.java)
                    val wxTimeLineShareInfo = CXJsonUtil.fromJson(json?.optString("wxtl"), ShareInfo::class.java)
                    // Cancel and failure both resolve with resultCode -1, so RN cannot tell them
                    // apart from the promise value.
                    ShareDialog(currentActivity, wxShareInfo, wxTimeLineShareInfo, object : ShareDialog.SharedListener {
                        override fun onCancel() {
                            CXLogUtil.d(TAG, "rn call shareMsg -> cancel")
                            promise?.resolve(RNResult.failureJson())
                        }

                        override fun onFailed() {
                            CXLogUtil.d(TAG, "rn call shareMsg -> failed")
                            promise?.resolve(RNResult.failureJson())
                        }

                        override fun onSuccess() {
                            CXLogUtil.d(TAG, "rn call shareMsg -> success")
                            promise?.resolve(RNResult.successJson())
                        }
                    }).show()
                }
                "getUserInfo" -> {
                    // With no logged-in user every field is null, yet the promise still resolves
                    // with resultCode 0.
                    val user: User? = CXBUserCenter.getInstance().getUser()
                    val map: MutableMap<String, Any?> = HashMap()
                    map["token"] = user?.token
                    map["userId"] = user?.userId
                    map["userName"] = user?.realName
                    map["userNickName"] = user?.nickName
                    map["mobile"] = user?.mobile
                    promise?.resolve(RNResult.successJson(map))
                }
                "getHeader" -> {
                    // Passes UserAgent.latest as the data of a success result, with no parsing or
                    // checks.
                    promise?.resolve(RNResult.successJson(UserAgent.latest))
                }
                "getGPS" -> {
                    // Longitude and latitude are turned into strings; the current city is the one
                    // held by CityManager and can differ from the city of the last located
                    // position.
                    val locationInfo: LocationInfo = CxjLocationManager.getLocationInfo()
                    val currentCity = CityManager.getCurrentCity()
                    CXLogUtil.d("react native", "call getGPS -> $locationInfo , currentCity:[$currentCity]")
                    val map: MutableMap<String, String?> = HashMap()
                    // map["longitude"] takes jingDu and map["latitude"] takes weiDu.
                    map["longitude"] = locationInfo.jingDu.toString()
                    map["latitude"] = locationInfo.weiDu.toString()
                    map["currentCityCode"] = currentCity.cityCode
                    map["currentCityName"] = currentCity.cityName
                    map["locateCityCode"] = locationInfo.cityCode
                    map["locateCityName"] = locationInfo.cityName
                    promise?.resolve(RNResult.successJson(map))
                }
                "newWebview" -> {
                    val url = json?.optString("url")
                    // Only a non-empty url opens a page, and then the resolve value is null rather
                    // than an RNResult string. A missing or empty url resolves with resultCode -1.
                    if (!TextUtils.isEmpty(url)) {
                        WebUtil.openWebPageByUrl(currentActivity, url);
                        promise?.resolve(null)
                    } else {
                        promise?.resolve(RNResult.failureJson())
                    }

                }
                "openTalk" -> {
                    // The promise resolves with success immediately after ensureLogin is started
                    // and does not wait for login; both login callbacks only log or do nothing.
                    QuickLoginActivity.ensureLogin(currentActivity, object : CXCacheManager.Call<Long, Any?> {
                        override fun onSuccess(requestCode: Long?, successObject: Any?) {
                            CXLogUtil.e("cx_rn_handler", "rn -> openTalk -> 无客服模块")
                        }

                        override fun onFailure(requestCode: Long?, failureObject: Any?) {

                        }

                    })
                    promise?.resolve(RNResult.successJson())
                }
                "mapNavigate" -> {
                    // Already on the UI thread here, so runOnUiThread runs the map dialog
                    // synchronously and the promise resolves after show has been called.
                    currentActivity.runOnUiThread(object : Runnable {
                        override fun run() {
                            MapDialog.show(currentActivity, json?.optString("destName"), json?.optString("destLatitude"), json?.optString("destLongitude"))
                        }
                    })
                    promise?.resolve(RNResult.successJson())
                }
                "dataCollection" -> {
                    // All five fields are read up front; missing keys become "" and unparsable
                    // data leaves them null.
                    val type = json?.optString("type")
                    val action = json?.optString("action")
                    val label = json?.optString("label")
                    val category = json?.optString("category")
                    val page = json?.optString("page")
                    // "1" records a trace event, "2" marks a page start with a resume, "3" marks a
                    // page stop with a pause; any other type, including empty or null, rejects
                    // with code "0".
                    when (type) {
                        "1" -> {
                            CXTraceUtil.trace(category, page, action, label)
                            promise?.resolve(RNResult.successJson())
                        }
                        "2" -> {
                            NCMediator.onPageStart(page)
                            NCMediator.onResume(currentActivity)
                            promise?.resolve(RNResult.successJson())
                        }
                        "3" -> {
                            NCMediator.onPageStop(page)
                            NCMediator.onPasue(currentActivity)
                            promise?.resolve(RNResult.successJson())
                        }
                        else -> {
                            promise?.reject("0", "function:dataCollection unsupported type:$type")
                        }
                    }
                }
                "closeRNView" -> {
                    // The raw JSON text is returned to whichever activity started this one under
                    // "rn_result"; it is null when data was not valid JSON.
                    val intent = Intent()
                    intent.putExtra("rn_result", json?.toString())
                    currentActivity.setResult(Activity.RESULT_OK, intent)
                    currentActivity.finish()
                    // Resolves with null instead of an RNResult string because the activity is
                    // already finishing.
                    promise?.resolve(null)
                }
                "toNativeAction" -> {
                    val action = json?.optString("action")
                    // optString also returns the JSON text when "param" is an object, so
                    // {"action":"add_vehicle","param":{"callbackId":7}} gives param
                    // "{\"callbackId\":7}" and callbackId 7.
                    val param = json?.optString("param")
                    // The same param text parsed into a map; if it is not a JSON object, the map
                    // falls back to empty.
                    val paramMap = CXJsonUtil.toMapOrNull(param) ?: emptyMap<String, Any>()
                    // Read from the structured "param" object, not from the string above; it is 0
                    // when absent and is passed to CarModule.request and handleAddVehicleResult.
                    val callbackId = json?.optJSONObject("param")?.optInt("callbackId") ?: 0
                    when (action) {
                        "update_realname" -> {
                            // Each action below that needs a user first runs ensureLogin, and a
                            // failed login resolves with resultCode -1 without opening any screen.
                            QuickLoginActivity.ensureLogin(currentActivity, object : CXCacheManager.Call<Long, Any?> {
                                override fun onFailure(requestCode: Long?, failureObject: Any?) {
                                    promise?.resolve(RNResult.failureJson())
                                }

                                override fun onSuccess(requestCode: Long?, successObject: Any?) {
                                    // The edit screen reports the new value through a callback,
                                    // which RN receives as {"realName": value} inside a success
                                    // result.
                                    CXMineEditFragment.goTo(currentActivity, CXMineEditFragment.CXMineEditType.REAL_NAME, object : CXCacheManager.Callback<String> {
                                        override fun onFailure(failureObject: String?) {
                                            CXLogUtil.e("react native", "update_realname failed")
                                            promise?.resolve(RNResult.failureJson())
                                        }

                                        override fun onSuccess(successObject: String?) {
                                            val resultMap = mapOf("realName" to successObject)
                                            val result = RNResult.successJson(resultMap)
                                            CXLogUtil.d(TAG, "update_realname success-> result: $result")
                                            promise?.resolve(result)
                                        }

                                    })
                                }

                            })
                        }
                        "update_nickname" -> {
                            QuickLoginActivity.ensureLogin(currentActivity, object : CXCacheManager.Call<Long, Any?> {
                                override fun onSuccess(requestCode: Long?, successObject: Any?) {
                                    // Same flow as update_realname, but the value is returned
                                    // under "nickName".
                                    CXMineEditFragment.goTo(currentActivity, CXMineEditFragment.CXMineEditType.NICK_NAME, object : CXCacheManager.Callback<String> {
                                        override fun onFailure(failureObject: String?) {
                                            CXLogUtil.e("react native", "update_nickname failed")
                                            promise?.resolve(RNResult.failureJson())
                                        }

                                        override fun onSuccess(successObject: String?) {
                                            val result = RNResult.successJson(mapOf("nickName" to successObject))
                                            CXLogUtil.d("react native", "update_nickname success-> result: $result")
                                            promise?.resolve(result)
                                        }

                                    })
                                }

                                override fun onFailure(requestCode: Long?, failureObject: Any?) {
                                    promise?.resolve(RNResult.failureJson())
                                }

                            })
                        }
                        "add_vehicle" -> {
                            QuickLoginActivity.ensureLogin(currentActivity, object : CXCacheManager.Call<Long, Any?> {
                                override fun onSuccess(requestCode: Long?, successObject: Any?) {
                                    // The listener is registered before the car screen starts so
                                    // its result is not missed; if there is no instance manager or
                                    // current React context, no listener is added.
                                    ReactManager.getInstanceManager()
                                            ?.currentReactContext
                                            ?.addActivityEventListener(object : BaseActivityEventListener() {
                                                override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
                                                    super.onActivityResult(activity, requestCode, resultCode, data)
                                                    CXLogUtil.d(TAG, "rn call add_vehicle -> onActivityResult")
                                                    // Shows an error dialog only when the result's
                                                    // request code equals callbackId and it is not
                                                    // RESULT_OK; the promise is resolved either way.
                                                    handleAddVehicleResult(callbackId, activity, requestCode, resultCode, data)
                                                    // resultJson(Int) turns the Android result code into
                                                    // 0 or -1, and the car extra, if present, becomes
                                                    // the data.
                                                    promise?.resolve(RNResult.resultJson(resultCode, data?.getSerializableExtra("intent_extra_key_param_car")))
                                                    // Removing itself after the first result makes the
                                                    // listener one-shot, so a later unrelated activity
                                                    // result cannot resolve this promise again.
                                                    ReactManager.getInstanceManager()
                                                            ?.currentReactContext
                                                            ?.removeActivityEventListener(this)
                                                }
                                            })

                                    // callbackId is passed to the car module along with the
                                    // request number, and the listener above compares incoming
                                    // request codes against callbackId.
                                    CarModule.request(currentActivity, 105, hashMapOf<String, Any>(), callbackId)
                                }

                                override fun onFailure(requestCode: Long?, failureObject: Any?) {
                                    promise?.resolve(RNResult.failureJson())
                                }

                            })
                        }
                        "carinfo_complete" -> {
                            QuickLoginActivity.ensureLogin(currentActivity, object : CXCacheManager.Call<Long, Any?> {
                                override fun onSuccess(requestCode: Long?, successObject: Any?) {
                                    ReactManager.getInstanceManager()
                                            ?.currentReactContext
                                            ?.addActivityEventListener(object : BaseActivityEventListener() {
                                                override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
                                                    super.onActivityResult(activity, requestCode, resultCode, data)
                                                    handleAddVehicleResult(callbackId, activity, requestCode, resultCode, data)
                                                    val resultData = data?.getSerializableExtra("intent_extra_key_param_car")
                                                    promise?.resolve(RNResult.resultJson(resultCode, resultData))
                                                    ReactManager.getInstanceManager()
                                                            ?.currentReactContext
                                                            ?.removeActivityEventListener(this)
                                                }
                                            })

                                    // Follows the add_vehicle flow but passes the car flag extra
                                    // set to true in the request map.
                                    CarModule.request(currentActivity, 103, hashMapOf<String, Any>("intent_extra_key_param_car_flag" to true), callbackId)
                                }

                                override fun onFailure(requestCode: Long?, failureObject: Any?) {
                                    promise?.resolve(RNResult.failureJson())
                                }

                            })
                        }
                        "order_evaluation" -> {
                            // No login is required here; the listener resolves with the mapped
                            // result code and empty data, whatever the screen returns.
                            ReactManager.getInstanceManager()
                                    ?.currentReactContext
                                    ?.addActivityEventListener(object : BaseActivityEventListener() {
                                        override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
                                            super.onActivityResult(activity, requestCode, resultCode, data)
                                            CXLogUtil.d(TAG, "order_evaluation onActivityResult -> resultCode:[${resultCode}]")
                                            promise?.resolve(RNResult.resultJson(resultCode, ""))

                                            ReactManager.getInstanceManager()
                                                    ?.currentReactContext
                                                    ?.removeActivityEventListener(this)
                                        }
                                    })

                            // The whole param text is handed to the evaluation screen.
                            CxjOrderEvaluationEditFragment.goToForResult(currentActivity, 1, param, 1)
                        }
                        "serviceable_store_list" -> {
                            // The shop list answers through a callback, so no activity listener is
                            // needed; the chosen ShopInfo becomes the success data.
                            ShopUtil.goToServiceableShops(currentActivity, param, callbackId, object : CXCacheManager.Callback<ShopInfo> {

                                override fun onSuccess(successObject: ShopInfo?) {
                                    promise?.resolve(RNResult.successJson(successObject))
                                }

                                override fun onFailure(failureObject: ShopInfo?) {
                                    promise?.resolve(RNResult.failureJson())
                                }


                            })
                        }
                        "advise" -> {
                            // Same one-shot listener pattern as order_evaluation, used for the
                            // complaint screen that receives the param text.
                            ReactManager.getInstanceManager()
                                    ?.currentReactContext
                                    ?.addActivityEventListener(object : BaseActivityEventListener() {
                                        override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
                                            super.onActivityResult(activity, requestCode, resultCode, data)
                                            CXLogUtil.d(TAG, "advise onActivityResult -> resultCode:[${resultCode}]")
                                            promise?.resolve(RNResult.resultJson(resultCode, ""))

                                            ReactManager.getInstanceManager()
                                                    ?.currentReactContext
                                                    ?.removeActivityEventListener(this)
                                        }
                                    })

                            CxjOrderComplaintFragment.goTo(currentActivity, param)
                        }
                        "detect_report_detail" -> {
                            QuickLoginActivity.ensureLogin(currentActivity, object : CXCacheManager.Call<Long, Any?> {
                                override fun onSuccess(requestCode: Long?, successObject: Any?) {
                                    ReactManager.getInstanceManager()
                                            ?.currentReactContext
                                            ?.addActivityEventListener(object : BaseActivityEventListener() {
                                                override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
                                                    super.onActivityResult(activity, requestCode, resultCode, data)
                                                    CXLogUtil.d(TAG, "detect_report_detail onActivityResult -> resultCode:[${resultCode}]")
                                                    promise?.resolve(RNResult.resultJson(resultCode, ""))
                                                    ReactManager.getInstanceManager()
                                                            ?.currentReactContext
                                                            ?.removeActivityEventListener(this)
                                                }
                                            })
                                    // Copies every key of the parsed param map, including
                                    // callbackId if present, into the request extras.
                                    val parameter = hashMapOf<String, Any>()
                                    parameter.putAll(paramMap)
                                    // Uses the fixed request code 1101 instead of callbackId, and
                                    // this listener does not call handleAddVehicleResult.
                                    CarModule.request(currentActivity, 60, parameter, 1101)
                                }

                                override fun onFailure(requestCode: Long?, failureObject: Any?) {
                                    promise?.resolve(RNResult.failureJson())
                                    CXLogUtil.d(TAG, "detect_report_detail failed~~")
                                }

                            })
                        }
                        "favorit_vehicle" -> {
                            QuickLoginActivity.ensureLogin(currentActivity, object : CXCacheManager.Call<Long, Any?> {
                                override fun onSuccess(requestCode: Long?, successObject: Any?) {
                                    ReactManager.getInstanceManager()
                                            ?.currentReactContext
                                            ?.addActivityEventListener(object : BaseActivityEventListener() {
                                                override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
                                                    super.onActivityResult(activity, requestCode, resultCode, data)
                                                    // Resolves with the mapped result code and the car
                                                    // extra, without the error-dialog handling the other
                                                    // car flows use.
                                                    promise?.resolve(RNResult.resultJson(resultCode, data?.getSerializableExtra("intent_extra_key_param_car")))
                                                    ReactManager.getInstanceManager()
                                                            ?.currentReactContext
                                                            ?.removeActivityEventListener(this)
                                                }
                                            })

                                    CarModule.request(currentActivity, 102, hashMapOf<String, Any>("intent_extra_key_param_car_flag" to true), callbackId)
                                }

                                override fun onFailure(requestCode: Long?, failureObject: Any?) {
                                    promise?.resolve(RNResult.failureJson())
                                }

                            })
                        }
                        else -> {
                            // An unknown or missing action resolves with resultCode -1, whereas an
                            // unknown functionName below rejects the promise.
                            promise?.resolve(RNResult.failureJson())
                        }
                    }
                }
                else -> {
                    CXLogUtil.e("cx_react_native", "code=0, functionName:$functionName not found !")
                    // Rejection uses code "0", the same code as the early validation reject at the
                    // top of invoke.
                    promise?.reject("0", "functionName:$functionName not found !")
                }
            }
        }
    }

    // Shows an error dialog for known failure codes after the add-vehicle screen returns
    fun handleAddVehicleResult(callbackId: Int, activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
        // Ignores results whose request code does not match callbackId, so results meant for other
        // requests never trigger a dialog.
        if (requestCode == callbackId) {
            CXLogUtil.d(TAG, "onActivityResult-> add car")
            if (Activity.RESULT_OK == resultCode) {
                CXLogUtil.d(TAG, "rslt is ok")
            } else {
                CXLogUtil.d(TAG, "rslt is not ok")
                // A non-OK result without data only logs; with data, the error code and message
                // extras are read and cast to Int and String.
                if (data != null) {
                    val rsltErr = data.getSerializableExtra("intent_extra_key_param_err_code") as Int
                    val errMessage = data.getSerializableExtra("intent_extra_key_param_err") as String
                    when (rsltErr) {
                        // Only these three codes lead to VehicleManager.showDlg; every other code
                        // returns without showing anything.
                        980001, 980002, 980003 -> {
                            if (activity != null) {
                                VehicleManager.showDlg(rsltErr, activity, errMessage)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Every builder here puts the same two keys, resultCode and data, in a map and serializes it
     * with CXJsonUtil.toJson, so RN always parses one shape.
     */
    object RNResult {

        /**
         * Boolean overload: true gives resultCode 0 and false gives -1; it is picked over the Int
         * overload purely by argument type.
         */
        @Suppress("SameParameterValue")
        @JvmStatic
        @JvmOverloads
        fun resultJson(success: Boolean, data: Any? = null): String {
            val map: MutableMap<String, Any?> = HashMap()
            map["resultCode"] = if (success) STATUS_SUCCESS else STATUS_FAILURE
            map["data"] = data
            return CXJsonUtil.toJson(map)
        }

        /**
         * Fixed resultCode 0; with no argument data is null, as in the many successJson() calls in
         * invoke.
         */
        @JvmStatic
        @JvmOverloads
        fun successJson(data: Any? = null): String {
            val map: MutableMap<String, Any?> = HashMap()
            map["resultCode"] = STATUS_SUCCESS
            map["data"] = data
            return CXJsonUtil.toJson(map)
        }

        /**
         * Fixed resultCode -1; invoke never passes data here, so the failure payload is always
         * null there.
         */
        @JvmStatic
        @JvmOverloads
        fun failureJson(data: Any? = null): String {
            val map: MutableMap<String, Any?> = HashMap()
            map["resultCode"] = STATUS_FAILURE
            map["data"] = data
            return CXJsonUtil.toJson(map)
        }

        /**
         * These are RN-facing codes, not Android result codes: 0 means success and -1 means
         * failure.
         */
        const val STATUS_SUCCESS = 0
        const val STATUS_FAILURE = -1

        /**
         * 通过intentResultCode 解析出status
         */
        @JvmStatic
        fun parseStatusFromActivityResultCode(activityResultCode: Int): Int {
            // Android defines RESULT_OK as -1 and RESULT_CANCELED as 0, so -1 maps to 0 (success)
            // and 0 maps to -1 (failure); any custom result code also maps to -1.
            return if (activityResultCode == Activity.RESULT_OK) STATUS_SUCCESS else STATUS_FAILURE
        }

        /**
         * Int overload used by the activity-result listeners, converting the Android result code
         * with parseStatusFromActivityResultCode before serializing.
         */
        @JvmStatic
        @JvmOverloads
        fun resultJson(activityResultCode: Int, data: Any? = null): String {
            val map: MutableMap<String, Any?> = HashMap()
            map["resultCode"] = parseStatusFromActivityResultCode(activityResultCode)
            map["data"] = data
            return CXJsonUtil.toJson(map)
        }
    }

    companion object {
        /**
         * Log tag for most messages from this handler; a few branches log under other literal
         * tags.
         */
        const val TAG = "cx_rn_handler"
    }
}
