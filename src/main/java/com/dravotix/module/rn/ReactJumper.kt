/*
 * Opens a React Native screen for a result by putting the page name and the JSON-encoded parameter
 * map into a Bundle and passing it, with the component, intent flag, request code and callback, to
 * ReactActivity.startForResult.
 */
package com.dravotix.module.rn

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.dravotix.android.util.CXJsonUtil
import com.dravotix.android.util.CXLogUtil

object ReactJumper {
    @JvmField
    val ORDER_LIST = "OrderList"
    @JvmField
    val ORDER_DETAIL = "OrderDetail"
    @JvmField
    val PRO_DETAIL = "Prodetail"
    @JvmField
    val SELECT_SERVICE = "SelectService"

    /**
     * 跳转到 RN 页面
     * @param context
     * @param pageName 页面名称
     * @param param 参数
     * @param component 组件名称
     * @param intentFlag 设置 Intent 标志
     * @param _requestCode RequestCode
     * @param callback 跳转回调
     */
    @JvmStatic
    @JvmOverloads
    fun goTo(context: Context?, pageName: String = ReactManager.getDevSettingsManager().defaultStartComponentPage,
             param: HashMap<String, Any?> = HashMap<String, Any?>(),
             component: String = ReactManager.getDevSettingsManager().defaultStartComponent,
             intentFlag: Int? = null,
             _requestCode: Int = 0,
             callback: ((rc: Int?, resultCode: Int?, data: Intent?) -> Unit)? = null) {
        var requestCode = _requestCode
        // A request code outside 0..65535 is logged and replaced by 0 rather than rejected, so -1
        // and 70000 both go out as 0.
        if (requestCode < 0 || requestCode > 65535) {
            CXLogUtil.e("cx_react_native", "requestCode:$requestCode can only use lower 16 bits for requestCode")
            requestCode = 0
        }

        val bundle = Bundle()
        bundle.putString("page", pageName)
        // The param map is sent as one JSON string under the key "param", so its values have to be
        // serializable by CXJsonUtil; the default empty map is serialized too.
        bundle.putString("param", CXJsonUtil.toJson(param))
        ReactActivity.startForResult(context, component, bundle, intentFlag, requestCode, callback)
    }
}
