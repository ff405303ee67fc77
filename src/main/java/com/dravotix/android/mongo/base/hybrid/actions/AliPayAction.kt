package com.dravotix.android.mongo.base.hybrid.actions

import android.webkit.WebView

import com.dravotix.android.hybrid.protocol.CallbackState
import com.dravotix.android.hybrid.protocol.HybridModel
import com.dravotix.android.hybrid.protocol.LBProtocol
import com.dravotix.android.mongo.base.hybrid.extension.callback2JS

import java.io.Serializable

object AliPayAction : LBProtocol.Action<HybridModel<AliPayAction.Param>>() {
    override var name: String = "alipay"

    override fun proceed(model: HybridModel<Param>, webView: WebView) {
        // Only the invalid-param branches send a callback, and it is always FAILED.
        val state = CallbackState.FAILED
        if (null != model.param) {
            val param = model.param ?: Param("", "", "")
            val userId = param.userId.toIntOrNull()
            if (null == userId) {
                callback2JS(state, "参数不正确", "参数不正确")
                return
            }

            //查询条件
            val params = HashMap<String, Any>().run {
                // toIntOrNull gives null when userId is not a decimal integer, such as
                // "abc" or "", and that case is answered with FAILED above.
                put("userId", userId)
                put("orderCode", param.orderId)
                put("amount", param.orderPrice)
            }

        } else {
            callback2JS(state, "参数不正确", "参数不正确")
        }
    }

    class Param(var userId: String,var orderId: String,var orderPrice: String) : Serializable
}
