/*
 * Handles the "uploadImage" action: proceed asks for camera permission, then storage permissions,
 * then opens an image chooser with request code UPLOAD_IMAGE_USE_URI. The chooser combines a pick
 * intent, a camera intent and a GET_CONTENT intent. continuedWith receives the chosen or captured
 * image and resolves it to a Uri. It checks and saves the image as a file, uploads it through
 * CXRepository, and reports the server path, a failure or a cancel. The camera fallback reads the
 * inherited mCameraFilePath field.
 */
package com.dravotix.android.mongo.handlers

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.external.easypermissions.CXJPermissionUtil
import com.dravotix.android.hybrid.protocol.IvkModel
import com.dravotix.android.hybrid.protocol.RCode
import com.dravotix.android.lb.AbsAction
import com.dravotix.android.mongo.util.ImagePickerHelper
import com.dravotix.android.util.CXUriUtil
import com.dravotix.cxj.repository.CXRepository
import com.dravotix.cxj.repository.remote.model.response.UserPhoto
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.io.File
import java.io.Serializable

class ImageUpload : AbsAction<ImageUpload.UploadImageCallbackModel, Serializable>() {

    override val name: String = "uploadImage"
    /**
     * Links the startActivityForResult call in proceed to the check in continuedWith.
     */
    internal val UPLOAD_IMAGE_USE_URI = 100

    override fun continuedWith(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for any other request code are ignored with no reply.
        if (UPLOAD_IMAGE_USE_URI == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                var uri: Uri? = null
                if (data != null) {
                    uri = data.data
                }
                // A camera capture can return no data Uri, so the Uri is built from the camera
                // file path, and a media scan broadcast is sent for that file.
                if (uri == null) {
                    uri = CXUriUtil.fromFileProvider(File(mCameraFilePath))
                    mContext!!.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
                }
                if (uri != null) {
                    val file = ImagePickerHelper.checkImageTypeAndSaveBitmapFile(mContext, uri, 60)
                    // A null file ends the call after logging, without calling result.
                    if (file == null) {
                        log("file is null")
                        return
                    }
                    // Progress is hidden by the error and completion callbacks, not by the success
                    // callback.
                    showProgress(true)
                    CXRepository.uploadUserPhoto(file, null).subscribe(Consumer<UserPhoto> {
                        // The uploaded picProPath is sent back as serverId.
                        result(RCode.SUCCESS, "",UploadImageCallbackModel(it.picProPath))
                    } ,Consumer<Throwable> {
                        showProgress(false)
                        result(RCode.FAILED, "",null)
                    },Action{
                        showProgress(false)
                    })
                } else {
                    result(RCode.FAILED, "",null)
                }
            } else {
                // Any result code other than RESULT_OK is reported as CANCEL.
                result(RCode.CANCEL, "",null)
            }
        }
    }

    override fun proceed(model: IvkModel<Serializable>) {
        // Storage permissions are requested only after camera permission is granted, and only
        // onAllGranted is overridden at each step.
        CXJPermissionUtil.doTaskWithPermissions(mContext as Activity,
            arrayOf(Manifest.permission.CAMERA),object :CXJPermissionUtil.Callback(){
                override fun onAllGranted(allPerms : MutableList<String>?) {
                    CXJPermissionUtil.doTaskWithPermissions(this@ImageUpload.mContext as Activity,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE),object :CXJPermissionUtil.Callback(){
                            override fun onAllGranted(allPerms : MutableList<String>?) {
                                val getContentIntent = Intent(Intent.ACTION_GET_CONTENT)
                                getContentIntent.addCategory(Intent.CATEGORY_OPENABLE)
                                getContentIntent.type = "image/*"

                                //获取图片选择器
                                val intent = createChooserIntent(
                                    createActionPick(),
                                    createCameraIntent())

                                // The GET_CONTENT intent is put on the chooser as its
                                // EXTRA_INTENT.
                                intent.putExtra(Intent.EXTRA_INTENT, getContentIntent)
                                (this@ImageUpload.mContext as Activity).startActivityForResult(intent,UPLOAD_IMAGE_USE_URI)
                            }

                        })
                }

            })
    }

    /**
     * Serializable result payload whose serverId is filled from picProPath on success.
     */
    class UploadImageCallbackModel(var serverId: String? = null) : Serializable

}
