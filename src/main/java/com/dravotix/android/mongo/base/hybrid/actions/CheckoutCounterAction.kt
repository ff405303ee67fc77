/*
 * Connects a web page's "checkoutcounter" request to the native CheckoutCounterActivity and
 * answers the page through callback2JS. proceed copies the Param fields into a string map and
 * passes it to CXJRouter.xNext with request code 8, using mContext as the Activity.
 * onActivityResult reacts only to that same code, so proceed must run first for a callback to
 * reach the page.
 */
package com.dravotix.android.mongo.base.hybrid.actions

import android.app.Activity
import android.content.Intent
import android.webkit.WebView

import com.dravotix.android.hybrid.protocol.CallbackState
import com.dravotix.android.hybrid.protocol.HybridModel
import com.dravotix.android.hybrid.protocol.LBProtocol
import com.dravotix.android.mongo.base.hybrid.extension.callback2JS
import com.dravotix.android.mongo.base.hybrid.extension.checkResultCode
import com.dravotix.android.mongo.module.counter.CheckoutCounterActivity
import com.dravotix.cxj.library.utils.CXJRouter

import java.io.Serializable

object CheckoutCounterAction : LBProtocol.Action<HybridModel<CheckoutCounterAction.Param>>() {
    override var name: String = "checkoutcounter"



    /**
     * Every request code other than 8 is ignored. When checkResultCode accepts resultCode, the
     * "result_code" extra becomes the callback state and the "returnUrl" extra becomes the third
     * argument. Otherwise the page gets CANCEL with empty strings.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 8) {
            if (this.checkResultCode(resultCode)){
                // With no data Intent the URL falls back to an empty string, but getStringExtra
                // can still return null if the extra is missing.
                val returnUrl = if (data == null ) "" else data.getStringExtra("returnUrl")
                // If data is null or lacks "result_code", no callback is sent at all, even when
                // the result was accepted.
                val resultCode = data?.getStringExtra("result_code")

                // the returned result code is passed on as the callback state
                resultCode?.let { callback2JS(it, "", returnUrl) }
            }else{
                callback2JS(CallbackState.CANCEL,"","")
            }
        }
    }


    override fun proceed(model: HybridModel<Param>, webView: WebView) {
        if (model.param != null) {
            val param = model.param?:Param()

            // The map keys copy the Param field names exactly, and every value is a string because
            // each field starts as "".
            val paramString = HashMap<String, String>()

            paramString["partner"] = param.partner
            paramString["orderId"] = param.orderId
            paramString["txnAmount"] = param.txnAmount
            paramString["mdseName"] = param.mdseName
            paramString["body"] = param.body
            paramString["returnUrl"] = param.returnUrl
            paramString["sign"] = param.sign
            paramString["terminalType"] = param.terminalType
            paramString["finishUrl"] = param.finishUrl
            paramString["notifyUrl"] = param.notifyUrl
            paramString["storeId"] = param.storeId
            paramString["timeout"] = param.timeout

            // mContext must be an Activity here, or the cast throws a ClassCastException.
            CXJRouter.xNext(mContext as Activity, CheckoutCounterActivity::class.java, paramString, 8)
        } else {
            // This branch is reached when the page sent no param object, and the same message
            // fills both string arguments.
            callback2JS(CallbackState.FAILED, "参数不正确", "参数不正确")
        }
    }


    /**
     * Each field defaults to an empty string, so any field left unset is forwarded as "".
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
