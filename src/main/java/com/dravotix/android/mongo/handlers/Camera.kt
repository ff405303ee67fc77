/*
 * Lets the user take a photo or pick an image, then returns it as Base64 JPEG text. proceed opens
 * a chooser with request code 3. The camera option writes into the file whose path
 * createCameraIntent stores in the shared top-level mCameraFilePath. continuedWith takes the
 * result and either keeps that path or replaces it with the picked image's path, then calls
 * setImage. setImage downsamples and scales the image, compresses it, and reports it through
 * result. Each path also ends with showProgress(false).
 */
package com.dravotix.android.mongo.handlers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64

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

class Camera : AbsAction<String, Serializable>() {

    override val name = "camera"

    /**
     * 将选中图片的uri转换为文件路径并加载图片
     * @param uri
     * @param context
     */
    private fun convertToPath(uri: Uri, context: Context) {
        // This only reads the DATA column. If the query gives no cursor or no row, uri.path is
        // used instead, and that may not be a real file path.
        val column = arrayOf(MediaStore.Images.Media.DATA)
        val cursor: Cursor? = context.contentResolver.query(uri,
                column, null, null, null)
        if (cursor != null) {
            cursor.use {
                val column_index = cursor.getColumnIndexOrThrow(column[0])
                mCameraFilePath = if (cursor.moveToFirst()) cursor.getString(column_index) else uri.path
            }
        } else {
            mCameraFilePath = uri.path
        }
        System.gc()
        setImage(context)
    }

    /**
     * 选完照片之后更新
     *
     * @param context
     */
    private fun updateSelectImage(context: Context) {
        setImage(context)
    }

    /**
     * Only request code 3 is handled, and other codes are ignored without a result.
     */
    override fun continuedWith(requestCode: Int, resultCode: Int, data: Intent?) {
        log("resultCode $resultCode requestCode $requestCode")
        when (requestCode) {
            // 选择图片的请求码
            3 -> {
                // A cancelled or failed activity result sends a FAILED result with empty strings.
                if (!checkResultCode(resultCode)) {
                    result(RCode.FAILED, "", "")
                    return
                }
                // If the result has no uri, it is taken as a camera capture, and mCameraFilePath
                // still points at the file made in proceed.
                val selectedImageUri = if (data != null) data.data else null
                if (selectedImageUri == null) {
                    //如果是直接从相机获取
                    val file = File(mCameraFilePath)
                    val photoUri = CXUriUtil.fromFileProvider(file)

                    // Asks the media scanner to index the captured file before it is read back.
                    mContext.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, photoUri))
                    showProgress(true)
                    updateSelectImage(mContext)
                } else {
                    //从相册选取
                    showProgress(true)
                    // For a gallery pick, convertToPath overwrites mCameraFilePath with the picked
                    // image's path and then calls setImage itself.
                    convertToPath(selectedImageUri, mContext)
                }
            }
        }
    }

    /**
     * The GET_CONTENT intent filtered to images is the main chooser target, and the pick and
     * camera intents are extra options. mContext must be an Activity, or the cast throws.
     */
    override fun proceed(model: IvkModel<Serializable>) {
        val pickWrapperIntent = Intent(Intent.ACTION_GET_CONTENT)
        pickWrapperIntent.addCategory(Intent.CATEGORY_OPENABLE)
        pickWrapperIntent.type = "image/*"
        // createCameraIntent is called here, so every call to proceed creates a new camera file
        // and resets mCameraFilePath, even if the user then picks from the gallery.
        val chooser = createChooserIntent(createActionPick(), createCameraIntent())
        chooser.putExtra(Intent.EXTRA_INTENT, pickWrapperIntent)
        (mContext as Activity).startActivityForResult(chooser, 3)
    }

    /**
     * 压缩选中的图片并以Base64返回
     */
    fun setImage(context: Context) {
        // The image-type check comes first, then the file's existence, and each early return sends
        // a FAILED result.
        if (!QTCodeUtils.isImage(mCameraFilePath)) {
            showProgress(false)
            result(RCode.FAILED, "异常", "选择不是图片")
            return
        }

        val file = File(mCameraFilePath)
        if (!file.exists()) {
            // A missing file shows a toast and reports a failed result.
            showToast("路径不存在:" + mCameraFilePath)
            showProgress(false)
            result(RCode.FAILED, "异常", "路径不存在:" + mCameraFilePath)
            return
        }


        try {
            log("图片路径:" + mCameraFilePath)
            var bis = FileInputStream(mCameraFilePath)
            val options = BitmapFactory.Options()
            // This first decode reads only the dimensions and makes no bitmap.
            options.inJustDecodeBounds = true
            bis.use { BitmapFactory.decodeStream(it, null, options) }
            val width = options.outWidth
            val height = options.outHeight
            val dimension = 640
            val ou: Int
            // The sample size uses width only. For example, 3000x2000 gives 3000/640 = 4, which
            // decodes at about 750x500. If only the height is over 640, ou can be 0, and
            // BitmapFactory treats values below 1 as 1.
            if (width > dimension || height > dimension) {

                ou = width / dimension
                options.inSampleSize = ou
            }

            // The first stream was closed by use, so a new one is opened for the full decode.
            bis = FileInputStream(mCameraFilePath)
            options.inJustDecodeBounds = false
            val option = options

            //调用方法后返回结果就是我们需要bitmap 保存到手机

            var bitmap = bis.use { BitmapFactory.decodeStream(it, null, option) }

            if (bitmap == null) {
                showProgress(false)
                result(RCode.FAILED, "获取图片失败", "获取图片失败")
                return
            }

            // A decode still wider than 640 is scaled evenly to width 640. For example, 750x500
            // scaled by 640/750 ≈ 0.853 becomes 640x427.
            if (bitmap.width > 640) {
                val matrix = Matrix()
                val scaleWidth = dimension * 1f / bitmap.width
                val scaleHeight = scaleWidth


                matrix.setScale(scaleWidth, scaleHeight)
                val newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                bitmap.recycle()
                bitmap = newBitmap
                System.gc()
            }


            val baos = ByteArrayOutputStream()
            // JPEG quality 60, and these bytes feed both the file copy and the Base64 result.
            bitmap!!.compress(Bitmap.CompressFormat.JPEG, 60, baos)
            // Each call overwrites the same tmp.jpg in the public Pictures directory.
            val myCaptureFile = File(
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), "tmp.jpg")
            FileOutputStream(myCaptureFile, false).use { fos ->
                fos.write(baos.toByteArray(), 0, baos.toByteArray().size)
                fos.flush()
            }
            log("切图片路径:" + myCaptureFile.path)
            val result_ = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
            showProgress(false)
            result(RCode.SUCCESS, "成功", result_)

            baos.close()

            bitmap.recycle()
            System.gc()
        } catch (e: Exception) {
            showProgress(false)
            result(RCode.FAILED, "异常", e.toString())
        }
    }
}
