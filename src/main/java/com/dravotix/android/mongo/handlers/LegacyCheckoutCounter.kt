/*
 * Opens the checkout counter screen with the payment fields from the request, and turns that
 * screen's result into the reply. proceed launches the screen with request code 8. continuedWith
 * reacts only to results carrying that same code and ignores every other request code. A missing
 * param is answered with FAILED at once, without opening the screen.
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

@AnaNote(description = "支付收银台")
open class LegacyCheckoutCounter : AbsAction<String, LegacyCheckoutCounter.Param>() {
    /**
     * A passing result code gives a reply whose code is the screen's "result_code" extra and whose
     * data is its "returnUrl" extra. A non-passing one gives CANCEL with empty strings.
     */
    override fun continuedWith(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 8) {
            if (checkResultCode(resultCode)) {
                // With no Intent the data is an empty string. With an Intent that lacks the extra,
                // getStringExtra gives null.
                val rc = if (data == null) "" else data.getStringExtra("returnUrl")
                val rm = data?.getStringExtra("result_code")
                // If the screen sends no "result_code", this call gets no reply at all.
                if (rm != null)
                    result(rm, "", rc)
            } else
                result(RCode.CANCEL, "", "")
        }
    }

    override fun proceed(model: IvkModel<Param>) {
        if (model.param != null) {
            val param = model.param ?: Param()
            // Each param field is copied under a key of the same name, and empty values are sent
            // as empty strings.
            val params = hashMapOf<String, String>()

            params.run {
                put("partner", param.partner)
                put("orderId", param.orderId)
                put("txnAmount", param.txnAmount)
                put("mdseName", param.mdseName)
                put("body", param.body)
                put("returnUrl", param.returnUrl)
                put("sign",param.sign)
                put("terminalType",param.terminalType)
                put("finishUrl",param.finishUrl)
                put("notifyUrl",param.notifyUrl)
                put("storeId",param.storeId)
                put("timeout",param.timeout)
            }
            // The 8 here must match the requestCode check in continuedWith, or the result is never
            // turned into a reply.
            CXJRouter.xNext(mContext as Activity,
                CheckoutCounterActivity::class.java,
                params,
                8)
        } else result(RCode.FAILED, "参数不正确", "参数不正确")
    }

    override val name: String = "checkoutcounter"

    /**
     * Every field defaults to an empty string, so any field the caller leaves out is passed on as
     * empty.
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
