package com.dravotix.android.mongo.handlers

import android.app.Activity
import com.dravotix.android.hybrid.protocol.IvkModel
import com.dravotix.android.hybrid.protocol.RCode
import com.dravotix.android.lb.AbsAction
import com.dravotix.android.mongo.util.AppUtils
import java.io.Serializable

/**
 * 跳转原生页面: {name:'cxjapp.toNativeView', param:{isNative:'1', action:'login', isLogin:'0', params:{}}};
 * goes through the app's router (AppUtils.forwardByAction).
 */
class ToNativeView : AbsAction<String, ToNativeView.Param>() {
    override val name: String
        get() = "cxjapp.toNativeView"

    override fun proceed(model: IvkModel<Param>) {
        val param = model.param
        if (param == null || param.action.isNullOrEmpty()) {
            result(RCode.FAILED, "参数不正确", "参数不正确")
            return
        }
        AppUtils.forwardByAction(mContext as Activity, param.isLogin, param.isNative ?: "1", param.action,
                param.params ?: HashMap(), -1) {
            result(RCode.SUCCESS, "成功", "成功")
        }
    }

    class Param(var isNative: String? = "1", var action: String? = null, var isLogin: String? = "0",
                var params: HashMap<String, Any>? = null) : Serializable
}
