/*
 * Handles the "qrcode" hybrid call by launching the scanner activity for a result and turning its
 * reply into a hybrid result. proceed starts the scan, and continuedWith receives the reply later,
 * matched on request code 4.
 */
package com.dravotix.android.mongo.handlers

import android.app.Activity
import android.content.Intent
import com.dravotix.android.hybrid.protocol.IvkModel
import com.dravotix.android.hybrid.protocol.RCode
import com.dravotix.android.lb.AbsAction
import com.dravotix.android.mongo.base.hybrid.actions.QrCodeActions
import java.io.Serializable

/**
 * 二维码扫描
 */
open class QRCode : AbsAction<String, Serializable>() {

    override val name: String = "qrcode"

    override fun continuedWith(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 4 is handled; any other code is ignored and produces no result from
        // this action.
        when (requestCode) {
            4 -> {
                // A result code rejected by checkResultCode fails with an empty message and
                // payload before data is inspected.
                if (!checkResultCode(resultCode)) {
                    result(RCode.FAILED, "", "")
                    return
                }

                if (data != null) {
                    // The scanned text is read from the "code" extra; if that extra is absent, the
                    // payload is null while the code is still SUCCESS.
                    result(RCode.SUCCESS, "获取二维码成功", data.getStringExtra("code"))
                } else {
                    result(RCode.FAILED, "获取二维码失败", "扫描失败...")
                }
            }
        }
    }

    /** Opens the scanner; it answers request 4 with the code under "code". */
    override fun proceed(model: IvkModel<Serializable>) {
        (mContext as Activity).startActivityForResult(Intent(mContext, QrCodeActions.QrCode.CaptureActivity::class.java), 4)
    }
}
