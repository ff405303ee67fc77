/*
 * Holds static helpers for Java and Kotlin callers: dp-to-px conversion, a cached recommended
 * shop, a network check before a click, and navigation by an action ID. forwardByAction and
 * forwardByActionAndStopAfterLogin drop calls with an empty isNative or action, may require login,
 * then hand off to forward. For mode "0", forward builds parameters from genLocationParams, the
 * action ID and the user token before posting a move event through MongoApplication. Modes "1" and
 * "2" pass the caller's parameters through unchanged.
 */
package com.dravotix.android.mongo.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.dravotix.android.mongo.MongoApplication
import com.dravotix.android.mongo.module.city.CityManager
import com.dravotix.android.mongo.module.uauth.QuickLoginActivity
import com.dravotix.android.mongo.module.user.CXBUserCenter
import com.dravotix.android.mongo.service.CxjLocationManager
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXToastUtil
import com.dravotix.android.util.cache.CXCacheManager
import com.dravotix.android.util.network.CXNetworkUtil
import com.dravotix.cxj.repository.remote.model.response.shop.ShopInfo
import com.dravotix.android.mongo.service.managers.CXJReactNativeManager

object AppUtils {
    private var TAG = "cx_app_" + AppUtils::class.java.simpleName

    /**
     * 缓存推荐门店
     *
     * @param shopInfo 门店信息
     */
    @JvmStatic
    fun cacheRecommendStore(shopInfo: ShopInfo) {
        // The "APP" namespace and "RECOMMEND_SHOP" key must match those read in getRecommendStore,
        // or the cached shop is never found.
        CXCacheManager.put("APP", "RECOMMEND_SHOP", shopInfo)
    }

    /**
     * dp转px
     *
     * @param context    [Context]
     * @param dipValue dp的值
     * @return px
     */
    @JvmStatic
    fun dip2px(context: Context, dipValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
        // 0.5 = 5.0, so the result is 5 rather than 4.
        return (dipValue * scale + 0.5f).toInt()
    }

    /**
     * @param activity Activity
     * @param isNative 跳转方式，支持"0"、"1"、"2"
     * @param action 业务对应的ID
     * @param params 需要传递的参数
     * @param requestCode 返回的requestCode
     * @param fn [Function0<Unit>] 可以为空
     */
    private fun forward(activity: Activity?, isNative: String,
                action: String, params: HashMap<String, Any>? = null, requestCode: Int, fn: (() -> Unit)? = null) {
        // Mode "0" merges location, action ID and token into a new map. Modes "1" and "2" pass
        // params as given, with the fourth flag true only when they are non-empty. Any other mode
        // is only logged.
        when {
            "0" == isNative -> {
                // For a logged-out user the token is empty, so the userToken key is left out.
                var token = if (CXBUserCenter.getInstance().isLogin)
                                CXBUserCenter.getInstance().user.token else ""
                // 获取定位及城市参数
                val params1 = genLocationParams()

                // 本地业务ID
                params1.put("id", action)
                if (!token.isEmpty()) {
                    params1.put("userToken", token)
                }
                // Caller params are added last, so a caller key such as "id" or "cityName"
                // overrides the generated value.
                params?.let { params1.putAll(it) }
                MongoApplication.getInstance().postMoveEvent(isNative,
                        action, false, true,
                        params1, activity, requestCode)
            }
            "1" == isNative || "2" == isNative ->
                MongoApplication.getInstance().postMoveEvent(isNative,
                        action, false, params?.isNotEmpty() ?: false, params, activity, requestCode)
            else -> CXLogUtil.e(TAG, "isNative无效:$isNative")
        }
        // fn runs after every branch, including the one that only logs an invalid mode.
        fn?.invoke()
    }

    /**
     * Returns without calling fn when isNative or action is null or empty. When isLogin is "1",
     * login is ensured first: on success it forwards, and on failure only fn runs. The null
     * fallbacks below never apply after these checks, and a null code becomes -1.
     */
    @JvmStatic
    @JvmOverloads
    fun forwardByAction(activity: Activity?, isLogin: String?, isNative: String?, action: String?,
                        params: HashMap<String, Any>? = null,
                        code : Int? = -1, fn: (() -> Unit)? = null) {
        CXLogUtil.d (TAG,
                "call forwardByAction - > isLogin=$isLogin, isNative=$isNative, action=$action, params=${params?.toString()}")
        if (TextUtils.isEmpty(isNative)) {
            return
        }
        if (TextUtils.isEmpty(action)) {
            return
        }

        if ("1" == isLogin) {
            QuickLoginActivity.ensureLogin(activity, object : CXCacheManager.Call<Long, Any?> {
                override fun onSuccess(requestCode: Long, successObject: Any?) {
                    forward(activity, isNative ?: "1", action ?: "", params, code ?: -1, fn)
                }

                override fun onFailure(requestCode: Long, failureObject: Any?) {
                    fn?.invoke()
                }

            })
        } else {
            forward(activity, isNative ?: "1", action ?: "", params, code ?: -1, fn)
        }
    }

    /**
     * When login is required and the user is logged out, this only opens the login page and does
     * not forward afterwards. There is no fn callback.
     */
    @JvmStatic
    @JvmOverloads
    fun forwardByActionAndStopAfterLogin(activity: Activity?, isLogin: String?,
                                         isNative: String?, action: String?,
                                         params: HashMap<String, Any>? = null,
                                         code : Int? = -1) {
        CXLogUtil.d (TAG,
                "call forwardByActionAndStopAfterLogin - > isLogin=$isLogin, isNative=$isNative, action=$action, params=${params?.toString()}")
        if (TextUtils.isEmpty(isNative)) {
            return
        }
        if (TextUtils.isEmpty(action)) {
            return
        }

        if ("1" == isLogin) {
            val islogin = CXBUserCenter.getInstance().isLogin
            if (!islogin) {
                // 跳转登录页，登录后不再继续跳转
                QuickLoginActivity.goTo(activity)
            } else {
                forward(activity, isNative ?: "1", action ?: "", params, code ?: -1, null)
            }
        } else {
            forward(activity, isNative ?: "1", action ?: "", params, code ?: -1, null)
        }
    }

    /**
     * 选服务：打开 RN 页面 [type]（如 "SelectService"），带上门店 storeInfo 与 [tags]。
     * [category]、[resource] 是入口的 isLogin、isNative（"2" 即 RN），调用方已确保登录。
     */
    @JvmStatic
    @JvmOverloads
    fun forwardToSelectService(activity: Activity?, shop: ShopInfo?, type: String, category: String?, resource: String?,
                               tags: HashMap<String, Any>?, callback: ((Int?, Int?, Intent?) -> Unit)? = null) {
        // Copying tags into a new map keeps the caller's map free of the added storeInfo entry. A
        // null shop is stored as a null value.
        val params = HashMap<String, Any?>(tags ?: HashMap())
        params["storeInfo"] = shop
        CXJReactNativeManager.goTo(activity, type, params, callback = callback)
    }

    /**
     * 生成定位及城市参数，
     * 如:
     * longitude=1111&
     * latitude=111&
     * cityName=&
     * cityCode=&
     *
     * @return HashMap<String, Any>
     */
    @JvmStatic
    fun genLocationParams(): HashMap<String, Any> {
        // jingDu and weiDu are stored under "longitude" and "latitude" as strings. The city fields
        // come from the current city at the time of the call.
        val result = HashMap<String, Any>()

        // 定位信息
        var locationInfo = CxjLocationManager.getLocationInfo()
        result["longitude"] = locationInfo.jingDu.toString()
        result["latitude"] = locationInfo.weiDu.toString()
        result["cityName"] = CityManager.getCurrentCity().cityName
        result["cityCode"] = CityManager.getCurrentCity().cityCode

        return result
    }

    /**
     * 获取门店缓存
     * @return ShopInfo
     */
    @JvmStatic
    fun getRecommendStore(): ShopInfo? {
        // The nullable cast yields null when nothing is cached. It would throw ClassCastException
        // if another type were stored under this key.
        return CXCacheManager.get("APP", "RECOMMEND_SHOP") as ShopInfo?
    }

    /**
     * 在点击按钮处判断网络状态，决定是否执行点击操作
     * @param toastMsg 显示的tip
     * @param fn       [Function0<Unit>]
     */
    @JvmStatic
    fun invokeWithCheckNetwork(toastMsg: String? = null, fn: () -> Unit) {
        // Without @JvmOverloads, Java callers must pass toastMsg explicitly. When offline with a
        // null or empty message, nothing happens and fn is skipped.
        val isNetworkAvailable = CXNetworkUtil.isNetworkAvailable()
        if (isNetworkAvailable) {
            fn.invoke()
        } else if (!isNetworkAvailable && !TextUtils.isEmpty(toastMsg)) {
            CXToastUtil.show(toastMsg)
        }
    }

}
