/*
 * Hands a payment request from the hybrid page to the checkout counter screen and reports the
 * outcome back to the page. proceed copies all twelve Param fields into a string map and starts
 * CheckoutCounterActivity with request code 8. continuedWith handles the result for that request
 * code and answers the original call.
 */
package com.dravotix.android.mongo.handlers

import android.app.Activity
import android.content.Intent

import com.dravotix.android.hybrid.protocol.IvkModel
import com.dravotix.android.hybrid.protocol.RCode
import com.dravotix.android.lb.AbsAction
import com.dravotix.android.mongo.module.counter.CheckoutCounterActivity
import com.dravotix.cxj.library.utils.CXJRouter

import java.io.Serializable

/**
 * 唤起收银台 支付
 */
open class CheckoutCounter : AbsAction<String, CheckoutCounter.Param>() {
    override val name: String
        get() = "cxjapp.pay"

    override fun continuedWith(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // 收银台请求码
            8 -> {
                if (checkResultCode(resultCode)) {
                    val returnUrl = if (data == null) "" else data.getStringExtra("returnUrl")
                    // On RESULT_OK, the returned result_code string becomes the reported code and
                    // returnUrl becomes the data. getStringExtra gives null when the returnUrl
                    // extra is absent.
                    data?.getStringExtra("result_code")?.let { resultCode -> result(resultCode, "", returnUrl) }
                } else {
                    // Any result other than RESULT_OK, such as the user backing out with
                    // RESULT_CANCELED, is reported as CANCEL with an empty message and empty data.
                    result(RCode.CANCEL, "", "")
                }
            }
            else -> {
            }
        }
    }

    override fun proceed(model: IvkModel<Param>) {

        // A null param skips the launch and reports FAILED, using the same error text as both the
        // message and the data.
        model.param?.let {
            val param = model.param ?: Param()
            val paramMap = HashMap<String, String?>()

            paramMap.put("partner", param.partner)
            paramMap.put("orderId", param.orderId)
            paramMap.put("txnAmount", param.txnAmount)
            paramMap.put("mdseName", param.mdseName)
            paramMap.put("body", param.body)
            paramMap.put("returnUrl", param.returnUrl)



            paramMap.put("sign", param.sign)



            paramMap.put("terminalType", param.terminalType)
            paramMap.put("finishUrl", param.finishUrl)
            paramMap.put("notifyUrl", param.notifyUrl)
            paramMap.put("storeId", param.storeId)
            paramMap.put("timeout", param.timeout)

            // Request code 8 ties this launch to the branch in continuedWith. mContext must be an
            // Activity, or the cast throws.
            CXJRouter.xNext(mContext as Activity, CheckoutCounterActivity::class.java, paramMap, 8)
        } ?: result(RCode.FAILED, "参数不正确", "参数不正确")
    }

    /**
     * Each field defaults to an empty string, so a Param built without values puts "" into the map
     * under every key.
     */
    class Param : Serializable {
        var partner: String = ""
        var orderId: String = ""
        var txnAmount: String = ""
        var mdseName: String = ""
        var body: String = ""
        var returnUrl: String = ""
        var sign: String = ""
        var terminalType: String = ""
        var finishUrl: String = ""
        var notifyUrl: String = ""
        var storeId: String = ""
        var timeout: String = ""
    }
}
