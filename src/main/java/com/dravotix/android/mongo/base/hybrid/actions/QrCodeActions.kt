/*
 * Defines three hybrid actions that give a web page a decoded code from native scanning: QrCode
 * opens a camera capture screen, BarCode hands its request to QrCode, and QrCodeImage lets the
 * user pick an image and decodes it off the main thread. Each action starts an activity for result
 * with its own request code, 4 for scanning and 6 for the picker, and matches only that code in
 * onActivityResult before answering the page through callback2JS. webView.context must be an
 * Activity, or the cast before startActivityForResult throws.
 */
package com.dravotix.android.mongo.base.hybrid.actions

import android.app.Activity
import android.database.Cursor
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.webkit.WebView
import com.dravotix.android.hybrid.protocol.CallbackState
import com.dravotix.android.hybrid.protocol.HybridModel
import com.dravotix.android.hybrid.protocol.LBProtocol
import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.base.MongoCaptureActivity
import com.dravotix.android.mongo.base.hybrid.extension.callback2JS
import com.dravotix.android.mongo.base.hybrid.extension.checkResultCode
import com.dravotix.android.mongo.base.hybrid.extension.log
import com.dravotix.android.mongo.base.hybrid.extension.showProgress
import com.dravotix.android.mongo.util.CharacterParser
import com.dravotix.android.mongo.util.QTCodeUtils
import com.dravotix.android.util.CXToastUtil
import java.io.Serializable

object QrCodeActions {

    /**
     * Lists all three actions of this file together.
     */
    val ALL: List<LBProtocol.Action<HybridModel<Serializable>>> =
            listOf(QrCode, BarCode, QrCodeImage)

    object QrCode : LBProtocol.Action<HybridModel<Serializable>>() {
        override var name = "qrcode"


        // Only request code 4, the one proceed uses, is handled, and other codes are ignored. A
        // failed result check reports FAILED with empty texts, and an OK result with no Intent
        // reports FAILED with a message, so each handled result sends exactly one callback.
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            when (requestCode) {
            // 二维码扫描结果
                4 -> if (!checkResultCode(resultCode)) {
                    callback2JS(CallbackState.FAILED, "", "")
                } else if (null != data) {
                    // The "code" extra is the one CaptureActivity puts in before finishing;
                    // getStringExtra gives null if it is absent.
                    callback2JS(
                            CallbackState.SUCCESS,
                            "获取二维码成功",
                            data.getStringExtra("code"))
                } else {
                    callback2JS(
                            CallbackState.FAILED, "获取二维码失败", "扫描失败...")
                }
            }
        }

        override fun proceed(model: HybridModel<Serializable>, webView: WebView) {
        // 二维码扫描
            val intent = Intent(webView.context, CaptureActivity::class.java)
            (webView.context as Activity).startActivityForResult(intent, 4)
        }

        class CaptureActivity : MongoCaptureActivity() {

            /**
             * Every capture plays the beep and vibration first. A capture is accepted only when
             * event is 3 and CharacterParser.isTopURL accepts code; otherwise a toast is shown and
             * false is returned without finishing.
             */
            override fun onCapture(event: Int, code: String): Boolean {
                playBeepAndVibrate()
                if (3 != event || !CharacterParser.isTopURL(code)) {
                    CXToastUtil.show(resources.getString(R.string.str_unknow))
                    return false
                } else {
                    // On acceptance the code goes back as the "code" extra with RESULT_OK, which
                    // QrCode.onActivityResult reads under request code 4.
                    val intent = Intent()
                    intent.putExtra("code", code)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                    return true
                }
            }
        }
    }

    object BarCode : LBProtocol.Action<HybridModel<Serializable>>() {
        override var name = "barcode"


        override fun proceed(model: HybridModel<Serializable>, webView: WebView) {
            // BarCode has no onActivityResult of its own and passes the same model and webView to
            // QrCode through proceedWithInit.
            QrCode.proceedWithInit(model, webView)
        }
    }

    object QrCodeImage : LBProtocol.Action<HybridModel<Serializable>>() {
        override var name = "qrcodeImage"

        /**
         * Receives the picked image's Uri from onActivityResult. A null Uri fails at once and
         * hides the progress; otherwise the lookup and decoding run on a new Thread, and every
         * path through it ends in the finally block that hides the progress and closes any cursor.
         */
        private fun decodeQTCode(uri: Uri?) {
            showProgress(true)
            if (uri == null) {
                callback2JS(CallbackState.FAILED, "识别二维码失败", "扫描失败...uri")
                showProgress(false)
                return
            }
            Thread(Runnable {
                val proj = arrayOf(MediaStore.Images.Media.DATA)
                var cursor: Cursor? = null
                try {
                    val context = mWebView.context
                    cursor = context.getContentResolver().query(uri, proj, null, null, null)
                    var datapah: String? = null
                    if (cursor != null) {
                        val column_index = cursor
                                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                        cursor.moveToFirst()
                        datapah = cursor.getString(column_index)
                    } else {
                        datapah = uri.path
                    }
                    // A path that is null or only characters up to ' ' counts as no image found,
                    // and a decoded value is checked the same way, so a blank code is reported as
                    // a failure.
                    if (datapah != null && "" != datapah.trim { it <= ' ' }) {
                        log("datapah--->>>$datapah")
                        val codeValue = QTCodeUtils.decode(datapah)
                        if (codeValue != null && "" != codeValue.trim { it <= ' ' }) {
                            callback2JS(CallbackState.SUCCESS, "识别二维码成功", codeValue)
                        } else {
                            callback2JS(CallbackState.FAILED, "识别二维码失败", "图片扫描失败...")
                        }
                    } else {
                        callback2JS(CallbackState.FAILED, "识别二维码失败", "no found image")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback2JS(CallbackState.FAILED, "识别二维码失败", "扫描失败..." + e.toString())
                } finally {
                    showProgress(false)
                    if (cursor != null) cursor!!.close()
                }
            })
                    .start()
        }


        /**
         * Handles only request code 6 from proceed; a successful result with an Intent passes its
         * data Uri, which may be null, to decodeQTCode.
         */
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            when (requestCode) {
            // 相机本地图片扫描尔维码
                6 -> if (!checkResultCode(resultCode)) {
                    callback2JS(CallbackState.FAILED, "", "")
                } else if (data != null) {
                    decodeQTCode(data.data)
                } else {
                    callback2JS(CallbackState.FAILED, "识别二维码失败", "扫描失败...")
                }
            }
        }

        override fun proceed(model: HybridModel<Serializable>, webView: WebView) {
            // The picker Intent comes from SystemActions.Camera.createActionPick and is started
            // with request code 6 to match onActivityResult.
            val intent = SystemActions.Camera.createActionPick()
            (webView.context as Activity).startActivityForResult(intent, 6)

        }
    }
}
