/*
 * Lets a page pick or take an image, then uploads it and returns the server path to JavaScript.
 * proceed launches a chooser for gallery and camera with UPLOAD_IMAGE_USE_URI as the request code.
 * onActivityResult, matched on that code, resolves the picked URI or the camera file and has
 * ImagePickerHelper check it and save it as a file. It then uploads that file through CXRepository
 * while a progress indicator shows.
 */
package com.dravotix.android.mongo.base.hybrid.actions

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.dravotix.android.hybrid.protocol.CallbackState
import com.dravotix.android.hybrid.protocol.HybridModel
import com.dravotix.android.hybrid.protocol.LBProtocol
import com.dravotix.android.mongo.base.hybrid.actions.SystemActions.Camera
import com.dravotix.android.mongo.base.hybrid.extension.callback2JS
import com.dravotix.android.mongo.base.hybrid.extension.log
import com.dravotix.android.mongo.base.hybrid.extension.showProgress
import com.dravotix.android.mongo.util.ImagePickerHelper
import com.dravotix.cxj.repository.CXRepository
import com.dravotix.android.util.CXUriUtil
import java.io.File
import java.io.Serializable

@SuppressLint("StaticFieldLeak")
object UploadImageAction : LBProtocol.Action<HybridModel<Serializable>>() {
    override val name: String = "uploadImage"

    /**
     * Request code that ties the chooser launch to its result in onActivityResult.
     */
    var UPLOAD_IMAGE_USE_URI = 100

    override fun proceed(model: HybridModel<Serializable>, webView: WebView) {
        val intent_sys = Intent(Intent.ACTION_GET_CONTENT)
        intent_sys.addCategory(Intent.CATEGORY_OPENABLE)
        intent_sys.type = "image/*"

        val chooserIntent: Intent = Camera.createChooserIntent(Camera.createActionPick(), Camera.createCameraIntent())
        chooserIntent.putExtra(Intent.EXTRA_INTENT, intent_sys)

        // The WebView must be hosted directly by an Activity, or this cast throws.
        val activity: Activity = webView.context as Activity
        activity.startActivityForResult(chooserIntent, UPLOAD_IMAGE_USE_URI)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for other request codes are ignored with no callback; a result other than
        // RESULT_OK reports CANCEL.
        if (requestCode == UPLOAD_IMAGE_USE_URI) {
            if (resultCode == Activity.RESULT_OK) {
                val dataUri = data?.data
                var uri: Uri?
                if (dataUri == null) {
                    uri = CXUriUtil.fromFileProvider(File(Camera.mCameraFilePath))
                    //把文件插入到系统图库
                    mContext.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
                } else {
                    uri = dataUri
                }
                if (uri != null) {
                    val file = ImagePickerHelper.checkImageTypeAndSaveBitmapFile(mContext, uri, 60)
                    // A null file from the helper reports FAILED without any upload.
                    if (file == null) {
                        log("file is null")
                        callback2JS(CallbackState.FAILED, "", "")
                    } else {
                        showProgress(true)
                        CXRepository.uploadUserPhoto(file, null)
                                .subscribe({ uploadReturn ->
                                    callback2JS(CallbackState.SUCCESS, "", UploadImageCallbackModel(uploadReturn.picProPath))
                                }, { error ->
                                    showProgress(false)
                                    callback2JS(CallbackState.FAILED, "", "")
                                }, {
                                    showProgress(false)
                                })
                    }
                } else {
                    callback2JS(CallbackState.FAILED, "", "")
                }
            } else {
                callback2JS(CallbackState.CANCEL, "", "")
            }
        }
    }

    class UploadImageCallbackModel(
            var serverId: String? = null
    ) : Serializable

}
