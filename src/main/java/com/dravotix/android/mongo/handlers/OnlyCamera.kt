/*
 * Takes one camera photo and answers the hybrid page with it as a Base64 JPEG. proceed asks for
 * the camera permission first, then the storage permissions, and then starts the camera intent
 * with request code 21. continuedWith takes that activity result and settles mCameraFilePath from
 * the returned URI, or uses the current value when no URI comes back. setImage then decodes the
 * photo, shrinks it to at most 640 pixels wide, recompresses it, saves a copy and sends the
 * result. A denied permission, a rejected result code or a bad file answers FAILED.
 */
package com.dravotix.android.mongo.handlers

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64

import com.external.easypermissions.CXJPermissionUtil
import com.dravotix.android.hybrid.protocol.IvkModel
import com.dravotix.android.hybrid.protocol.RCode
import com.dravotix.android.lb.AbsAction
import com.dravotix.android.mongo.util.QTCodeUtils
import com.dravotix.android.util.CXUriUtil

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.Serializable

/**
 * 打开相机(不要相册)
 */
class OnlyCamera : AbsAction<String, java.io.Serializable>() {
    override val name: String = "onlyCamera"


    override fun continuedWith(requestCode: Int, resultCode: Int, data: Intent?) {
        log("resultCode $resultCode requestCode $requestCode")
        //camera
        if (requestCode == 21) {
            // Only request code 21, the one StoragePermissionCallback starts the camera with, is
            // handled; a result code that fails checkResultCode answers FAILED.
            if (!checkResultCode(resultCode)) {
                result(RCode.FAILED, "", "")
                return
            }
            val inputUri = data?.data
            // With no URI in the returned intent, the photo is read from mCameraFilePath, after a
            // media scan broadcast is sent for that file.
            if (inputUri == null) {
                val file = File(mCameraFilePath)
                //通知相册更新
                val uri = CXUriUtil.fromFileProvider(file)
                mContext.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
                updateSelectImage(mContext)
            } else {
                convertToPath(inputUri, mContext)
            }
        }
    }

    /**
     * Convert the URI to Path
     */
    private fun convertToPath(uri: Uri, context: Context) {
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        // The DATA column is asked for so the URI can be turned into a file path; the cursor is
        // closed in both branches.
        val cursor = context.contentResolver.query(uri, projection, null, null, null)
        if (null != cursor && cursor.moveToFirst()) {
            // Uses the DATA column as a file path; without a cursor row the URI's own path is used.
            val column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            mCameraFilePath = cursor.getString(column_index)
            cursor.close()
        } else {
            cursor?.close()
            mCameraFilePath = uri.path!!
        }
        System.gc()
        setImage(context)
    }

    private fun updateSelectImage(context: Context) {
        setImage(context)
    }

    override fun proceed(model: IvkModel<Serializable>) {
        // The permission requests are chained, so the storage request starts only once every
        // camera permission is granted.
        CXJPermissionUtil.doTaskWithPermissions(mContext as Activity,
                arrayOf(Manifest.permission.CAMERA),
                CameraPermissionCallback())
    }

    private inner class CameraPermissionCallback : CXJPermissionUtil.Callback() {
        override fun onAllGranted(allPerms: List<String>) {
            CXJPermissionUtil.doTaskWithPermissions(this@OnlyCamera.mContext as Activity,
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    StoragePermissionCallback())
        }

        override fun onSomeDenied(deniedPerms: List<String>) {
            // A denied camera permission ends the call with FAILED, and the storage request is
            // never made.
            super.onSomeDenied(deniedPerms)
            result(RCode.FAILED, "异常", "缺少权限")
        }
    }

    private inner class StoragePermissionCallback : CXJPermissionUtil.Callback() {
        override fun onAllGranted(allPerms: List<String>?) {
            val i = createCameraIntent()
            (this@OnlyCamera.mContext as Activity).startActivityForResult(i, 21)
        }

        override fun onSomeDenied(deniedPerms: List<String>?) {
            // A denied storage permission answers FAILED, and the camera is not opened.
            super.onSomeDenied(deniedPerms)
            result(RCode.FAILED, "异常", "缺少权限")
        }
    }

    private fun setImage(context: Context) {
        // A non-image path answers FAILED; a missing file shows a toast and answers FAILED.
        if (!QTCodeUtils.isImage(mCameraFilePath)) {
            result(RCode.FAILED, "异常", "选择不是图片")
            return
        }
        val imgFile = File(mCameraFilePath)
        if (!imgFile.exists()) {
            showToast("路径不存在:${mCameraFilePath}")
            result(RCode.FAILED, "异常", "路径不存在:${mCameraFilePath}")
            return
        }
        try {
            // Example: a 3000x4000 photo gives lScaleRatio 3000/640 = 4 by integer division, so it
            // is decoded at 750x1000, and the matrix step below scales that to 640 wide. A width
            // under 640 with a taller height gives ratio 0, which BitmapFactory treats as no
            // subsampling.
            val lMaxPixels = 640
            /**初始压缩率达到640*/
            log("图片路径:${mCameraFilePath}")
            var fis = FileInputStream(mCameraFilePath)
            val bfo = BitmapFactory.Options()
            // This first pass only reads the size into bfo and allocates no pixels.
            bfo.inJustDecodeBounds = true
            BitmapFactory.decodeStream(fis, null, bfo)
            fis.close()
            val lScaleRatio = bfo.outWidth / lMaxPixels
            if (bfo.outWidth > lMaxPixels || bfo.outHeight > lMaxPixels) {
                bfo.inSampleSize = lScaleRatio
            }
            // The first stream was read by the bounds pass, so a new stream is opened for the real
            // decode.
            fis = FileInputStream(mCameraFilePath)
            bfo.inJustDecodeBounds = false
            var bm = BitmapFactory.decodeStream(fis, null, bfo)
            fis.close()
            if (bm == null) {
                result(RCode.FAILED, "获取图片失败", "获取图片失败")
                return
            }
            // Subsampling only shrinks by whole steps, so a width still over 640 is scaled here to
            // exactly 640, keeping the aspect ratio. The old bitmap is recycled once the scaled
            // copy exists.
            if (bm.width > lMaxPixels) {
                //按照最大限制给出具体宽高数
                val matrix = Matrix()
                val scale = lMaxPixels * 1.0F / bm.width
                matrix.setScale(scale, scale)
                val lBitmap = bm
                bm = Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, matrix, true)
                lBitmap.recycle()
                System.gc()
            }

            val baos = ByteArrayOutputStream()
            // The JPEG is written at quality 60, and these same bytes are both saved to the file
            // and Base64-encoded.
            bm.compress(Bitmap.CompressFormat.JPEG, 60, baos)
            /**将图片文件保存*/
            val imgtemp = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "tmp.jpg")
            // Append is false, so each call overwrites the single tmp.jpg in the public Pictures
            // directory.
            val fos = FileOutputStream(imgtemp, false)
            try {
                fos.write(baos.toByteArray(), 0, baos.toByteArray().size)
                fos.flush()
            } finally {
                fos.close()
            }
            log("切图片路径:${imgtemp.path}")
            // Base64.DEFAULT inserts line breaks into the string that is sent as data.
            val s = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)

            // The result is sent before the buffer and the bitmap are released.
            result(RCode.SUCCESS, "成功", s)
            baos.close()
            bm.recycle()
            System.gc()
        } catch (e: Exception) {
            // Any exception from reading, decoding or writing answers FAILED, with the exception
            // text as data.
            result(RCode.FAILED, "异常", e.toString())
        }
    }
}
