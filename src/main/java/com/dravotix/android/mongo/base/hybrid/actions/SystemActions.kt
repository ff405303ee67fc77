/*
 * Connects web-page requests to Android system features. Each nested object is an action with a
 * name, and its proceed receives the page's model and WebView, then answers through callback2JS
 * with a state and payload. Tel, Email and Sms open the dialer or a composer, and DeviceInfo
 * answers at once. Camera and OnlyCamera instead start an activity for result and remember the
 * expected photo file in mCameraFilePath. They finish in onActivityResult, where setImage shrinks
 * the image, saves a JPEG copy and returns it Base64-encoded. imagePath turns a picked content uri
 * into a file path for both.
 */
package com.dravotix.android.mongo.base.hybrid.actions

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.telephony.TelephonyManager
import android.util.Base64
import android.util.DisplayMetrics
import android.view.WindowManager
import android.webkit.WebView

import com.external.easypermissions.CXJPermissionUtil
import com.google.gson.Gson
import com.dravotix.android.hybrid.protocol.CallbackState
import com.dravotix.android.hybrid.protocol.HybridModel
import com.dravotix.android.hybrid.protocol.LBProtocol
import com.dravotix.android.mongo.base.hybrid.extension.callback2JS
import com.dravotix.android.mongo.base.hybrid.extension.checkResultCode
import com.dravotix.android.mongo.base.hybrid.extension.log
import com.dravotix.android.mongo.base.hybrid.extension.showProgress
import com.dravotix.android.mongo.base.hybrid.extension.showToast
import com.dravotix.android.mongo.util.QTCodeUtils
import com.dravotix.android.util.CXUriUtil

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date

object SystemActions {
    /**
     * Holds all six action objects defined below, in declaration order; a new action object is not
     * included unless it is also appended here.
     */
    val ALL = listOf(
        Tel, Email, Sms, Camera, OnlyCamera, DeviceInfo
    )

    /**
     * 拨打电话 没有权限时给出提示;设备拒绝拨打后,也返回失败错误
     * {bid:'tel', param:{text:'18611111111'}}
     */
    object Tel : LBProtocol.Action<HybridModel<Tel.Param>>() {
        // Shown only when starting the call throws SecurityException.
        val NO_PHONE_PERMISSION_TIP: String = "电话权限获取被拒绝,请到设置-应用-车享家中打开权限"

        override val name: String = "tel"//传递的

        override fun proceed(model: HybridModel<Param>, webView: WebView) {
            // A missing param gives an empty number, so the dialog reads "TEL:" and the call uri
            // is "tel:".
            val phonenum = model.param?.text ?: ""
            // The call starts only after the user confirms. The confirm and cancel buttons each
            // send exactly one callback.
            AlertDialog.Builder(webView.context)
                .setTitle("提示")
                .setMessage("TEL:$phonenum")
                .setPositiveButton("确认") { dialog, which ->
                    val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$phonenum"))
                    // ACTION_CALL dials immediately and needs call permission. Without it,
                    // startActivity throws SecurityException, which is caught so the page gets
                    // FAILED instead of the app crashing.
                    try {
                        webView.context.startActivity(intent)
                    } catch (e: SecurityException) {
                        showToast(NO_PHONE_PERMISSION_TIP)
                        callback2JS(CallbackState.FAILED, "失败", "失败")
                        // This leaves only the button lambda, so the SUCCESS callback below is
                        // skipped after a failure.
                        return@setPositiveButton
                    }
                    callback2JS(CallbackState.SUCCESS, "确认", "确认")
                }.setNegativeButton("取消") { dialog, which ->
                    callback2JS(CallbackState.CANCEL, "取消", "取消")
                }.show()
        }

        // text carries the phone number, not message content.
        class Param(var text: String) : Serializable
    }


    /**
     * {bid:'email', param:{text:'邮件内容', receiver:['xx@example.com'], cc:['xx@example.com'], title:'这是一封邮件的标题'}}
     */
    object Email : LBProtocol.Action<HybridModel<Email.Param>>() {
        override val name: String = "email"//传递的

        override fun proceed(model: HybridModel<Param>, webView: WebView) {
            // A missing param becomes empty recipients, cc, text and title, so a blank composer
            // still opens.
            val param = model.param ?: Param(listOf(), listOf(), "", "")
            val email = Intent(Intent.ACTION_SEND).setType("*/*")
                .putExtra(Intent.EXTRA_EMAIL, param.receiver.toTypedArray())//收件人的邮箱地址
                .putExtra(Intent.EXTRA_CC, param.cc.toTypedArray())//抄送人的邮箱地址
                .putExtra(Intent.EXTRA_SUBJECT, param.title)//邮件标题
                .putExtra(Intent.EXTRA_TEXT, param.text)
            webView.context.startActivity(email)
            // SUCCESS is reported as soon as the composer is launched; whether mail is actually
            // sent is not reported.
            callback2JS(CallbackState.SUCCESS, "成功", "成功")
        }

        /**
         * The constructor order is receiver, cc, text, title, which differs from the order the
         * page's JSON lists them.
         */
        class Param(var receiver: List<String>, var cc: List<String>, var text: String, var title: String) : Serializable
    }


    /**
     * {bid:'sms', param:{text:'短信内容', tel:'18400000000'}}
     */
    object Sms : LBProtocol.Action<HybridModel<Sms.Param>>() {
        override val name: String = "sms"//传递的

        override fun proceed(model: HybridModel<Param>, webView: WebView) {
            val param = model.param ?: Param("", "")
            var content = param.text
            val phonenums = param.tel
            try {
                // The body may arrive URL-encoded, for example "a%20b" becomes "a b", and a
                // literal "+" also becomes a space. If decoding fails, the raw text is kept.
                content = java.net.URLDecoder.decode(content, "UTF-8")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // trim with this predicate drops spaces and control characters at both ends, so "
            // 184\n" becomes "184". The smsto uri opens an SMS app addressed to that number, with
            // "sms_body" pre-filled.
            val uri = Uri.parse("smsto:" + phonenums.trim { it <= ' ' })//联系人地址
            val it = Intent(Intent.ACTION_SENDTO, uri)
            it.putExtra("sms_body", content)
            webView.context.startActivity(it)
            callback2JS(CallbackState.SUCCESS, "成功", "成功")
        }

        class Param(var text: String, var tel: String) : Serializable
    }

    /** The file behind a picked image's uri: its DATA column when the resolver has one, else the uri's own path. */
    private fun imagePath(uri: Uri, context: Context): String =
        context.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)?.use { cursor ->
            val column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
            // getColumnIndex gives -1 when the resolver has no DATA column, and moveToFirst is
            // false on an empty cursor. Both yield null, and so does a null cursor, which makes
            // the caller fall back to uri.path.
            if (column_index >= 0 && cursor.moveToFirst()) cursor.getString(column_index) else null
        } ?: uri.path

    /**
     * Offers the document picker, the gallery and the camera in one chooser under request code 3,
     * and returns the chosen image through setImage.
     */
    object Camera : LBProtocol.Action<HybridModel<Serializable>>() {
        private fun convertToPath(uri: Uri, context: Context) {
            // Replaces the camera file path recorded when the chooser was built, so setImage reads
            // the picked image instead.
            mCameraFilePath = imagePath(uri, context)
            System.gc()
            setImage(context)
        }

        override val name: String = "camera"//传递的

        private fun updateSelectImage(context: Context) {
            //打开camera 或选择了照片
            setImage(context)
        }

        /**
         * Shared by every request through this singleton. createCameraIntent sets it,
         * convertToPath overwrites it for picked images, and setImage reads it, so a second
         * request started before the first returns replaces the path.
         */
        var mCameraFilePath = ""

        /**
         * 创建一个“拍照”事件的intent
         */
        fun createCameraIntent(): Intent {
            val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // The DCIM/tmp folder is created on demand, and the result of mkdirs is not checked.
            val fileDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "tmp")
            if (!fileDir.exists()) {
                fileDir.mkdirs()
            }
            // The name has one-second resolution, so two intents built in the same second share
            // one file, which is reused because createNewFile is skipped when the file exists.
            val dataFormat = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")
            val date = Date()
            val fileName = dataFormat.format(date)
            val file = File(fileDir, "$fileName.jpg")
            if (!file.exists()) {
                try {
                    file.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
            mCameraFilePath = file.absolutePath
            // The camera app writes the full photo to this uri and then usually returns no data
            // uri, which is why onActivityResult falls back to mCameraFilePath.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, CXUriUtil.fromFileProvider(file))
            return cameraIntent
        }

        /**
         * 创建一个选择器 intent，通过[Intent.EXTRA_INITIAL_INTENTS]将多个 intent 展现在界面上
         */
        fun createChooserIntent(vararg intents: Intent): Intent {
            // EXTRA_INITIAL_INTENTS adds the gallery and camera as extra choices beside the main
            // EXTRA_INTENT set in proceed.
            val chooser = Intent(Intent.ACTION_CHOOSER)
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents)
            chooser.putExtra(Intent.EXTRA_TITLE, "File Chooser")
            return chooser
        }

        /**
         * 调用系统相册
         */
        fun createActionPick(): Intent {
            // The gallery returns a content uri in the result data, which is then resolved by
            // convertToPath.
            return Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            log("resultCode $resultCode requestCode $requestCode")
            // Only request code 3 is handled; any other code is ignored and sends no callback.
            when (requestCode) {
                3 ->
                    if (!checkResultCode(resultCode)) {
                        callback2JS(CallbackState.FAILED, "", "")
                    } else {
                        // A null data uri is taken as the camera branch, since the photo is
                        // already in mCameraFilePath. A non-null uri is a picked image.
                        val result = if (data == null) null else data.data
                        if (result == null) {
                            val file = File(mCameraFilePath)
                            val uri = CXUriUtil.fromFileProvider(file)
                            // Announces the new photo to the media scanner so it appears in the
                            // gallery, before the file is read.
                            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
                            mWebView.context.sendBroadcast(intent)
                            // setImage hides this progress indicator again on every exit path.
                            showProgress(true)
                            updateSelectImage(mWebView.context)
                        } else {
                            showProgress(true)
                            convertToPath(result, mWebView.context)
                        }
                    }
            }
        }

        override fun proceed(model: HybridModel<Serializable>, webView: WebView) {
            val it = Intent(Intent.ACTION_GET_CONTENT)
            it.addCategory(Intent.CATEGORY_OPENABLE)
            it.type = "image/*"
            val up = createChooserIntent(createActionPick(), createCameraIntent())
            up.putExtra(Intent.EXTRA_INTENT, it)
            (webView.context as Activity).startActivityForResult(up, 3)
        }

        /**
         * Checks the path, decodes it in two passes to limit memory, scales it to at most 640
         * pixels wide, and compresses it to JPEG. It then saves a copy, sends Base64 to the page,
         * and reports FAILED with a message on each failed check.
         */
        fun setImage(context: Context) {
            if (QTCodeUtils.isImage(mCameraFilePath)) {
                if (File(mCameraFilePath).exists()) {
                    try {
                        log("图片路径:$mCameraFilePath")
                        val imageStream = FileInputStream(mCameraFilePath)
                        val bitmapOption = BitmapFactory.Options()
                        // This first pass only fills outWidth and outHeight; no pixels are
                        // decoded.
                        bitmapOption.inJustDecodeBounds = true
                        imageStream.use { BitmapFactory.decodeStream(it, null, bitmapOption) }
                        val widthRatio: Int
                        // The sample size uses width only. For 3000x4000, 3000/640 gives 4, so the
                        // decode is about 750x1000. For a tall 600x1200 image the ratio is 0,
                        // which BitmapFactory treats as 1, so it decodes at full size.
                        if (bitmapOption.outHeight > 640 || bitmapOption.outWidth > 640) {
                            widthRatio = bitmapOption.outWidth / 640
                            bitmapOption.inSampleSize = widthRatio
                        }
                        // A new stream is needed because the first was read and then closed by
                        // use.
                        val imageStream2 = FileInputStream(mCameraFilePath)
                        bitmapOption.inJustDecodeBounds = false
                        var bitmap = imageStream2.use { BitmapFactory.decodeStream(it, null, bitmapOption) }
                        if (bitmap == null) {
                            showProgress(false)
                            callback2JS(CallbackState.FAILED, "获取图片失败", "获取图片失败")
                            return
                        }

                        // Sampling can leave the width above 640. For 750x1000 the factor is
                        // 640/750, about 0.853, giving 640x853. Images 640 or narrower are kept as
                        // they are, and height is never capped on its own.
                        if (bitmap.width > 640) {
                            val matrix = Matrix()
                            // 缩小到宽度 640
                            val scaleFactor = 640 / (bitmap.width * 1.0f)
                            matrix.setScale(scaleFactor, scaleFactor)
                            val source = bitmap
                            // The filtered copy replaces the decoded bitmap, and the source is
                            // recycled at once to free its memory.
                            bitmap = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
                            source.recycle()
                            System.gc()
                        }
                        val byteArrayBitmapStream = ByteArrayOutputStream()
                        // JPEG quality 60. The same bytes are both saved to a file and sent to the
                        // page.
                        bitmap!!.compress(Bitmap.CompressFormat.JPEG, 60, byteArrayBitmapStream)

                        // The fixed name tmp.jpg is overwritten on each call because append is
                        // false, so only the latest result stays on disk.
                        val tempFile = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "tmp.jpg")
                        var fos: FileOutputStream? = null
                        fos = FileOutputStream(tempFile, false)
                        fos.write(byteArrayBitmapStream.toByteArray(), 0, byteArrayBitmapStream.toByteArray().size)
                        fos.flush()
                        fos.close()

                        log("切图片路径:" + tempFile.path)

                        // Base64.DEFAULT wraps the output with line breaks, so the page receives a
                        // wrapped string.
                        val b64 = Base64.encodeToString(byteArrayBitmapStream.toByteArray(), Base64.DEFAULT)
                        showProgress(false)

                        callback2JS(CallbackState.SUCCESS, "成功", b64)

                        byteArrayBitmapStream.close()
                        bitmap.recycle()
                        System.gc()
                    } catch (e: Exception) {
                        showProgress(false)
                        callback2JS(CallbackState.FAILED, "异常", e.toString())
                    }

                } else {
                    showToast("路径不存在:$mCameraFilePath")
                    showProgress(false)
                    callback2JS(CallbackState.FAILED, "异常", "路径不存在")
                }
            } else {
                showProgress(false)
                callback2JS(CallbackState.FAILED, "异常", "选择不是图片")
            }
        }
    }


    /**
     * Opens the camera alone under request code 21, after first asking for CAMERA permission. It
     * runs the same processing as Camera but never shows a progress indicator.
     */
    object OnlyCamera : LBProtocol.Action<HybridModel<Serializable>>() {
        override val name: String = "onlyCamera"//传递的

        private fun convertToPath(uri: Uri, context: Context) {
            // Used only when the camera app returned a data uri.
            mCameraFilePath = imagePath(uri, context)
            System.gc()
            setImage(context)
        }

        /**
         * Follows the same rules as Camera.mCameraFilePath but is kept separately, so the two
         * actions never overwrite each other's path.
         */
        var mCameraFilePath = ""

        fun createCameraIntent(): Intent {
            val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            val fileDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "tmp")
            if (!fileDir.exists()) {
                fileDir.mkdirs()
            }
            val mDataFormat = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")
            val mDate = Date()
            val mImageName = mDataFormat.format(mDate)
            val file = File(fileDir, "$mImageName.jpg")
            if (!file.exists()) {
                try {
                    file.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

            }
            mCameraFilePath = file.absolutePath
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, CXUriUtil.fromFileProvider(file))
            return cameraIntent
        }

        private fun setImage(context: Context) {
            if (QTCodeUtils.isImage(mCameraFilePath)) {
                val file = File(mCameraFilePath)
                if (file.exists()) {
                    try {
                        log("图片路径:" + mCameraFilePath)

                        var imageStream = FileInputStream(mCameraFilePath)
                        val bitmapOption = BitmapFactory.Options()
                        bitmapOption.inJustDecodeBounds = true
                        // With inJustDecodeBounds set this call returns null; the variable is only
                        // filled by the second decode below.
                        var bitmap = imageStream.use { BitmapFactory.decodeStream(it, null, bitmapOption) }
                        val widthRatio: Int
                        if (bitmapOption.outHeight > 640 || bitmapOption.outWidth > 640) {
                            widthRatio = bitmapOption.outWidth / 640
                            bitmapOption.inSampleSize = widthRatio
                        }

                        imageStream = FileInputStream(mCameraFilePath)
                        bitmapOption.inJustDecodeBounds = false
                        bitmap = imageStream.use { BitmapFactory.decodeStream(it, null, bitmapOption) }


                        if (bitmap == null) {
                            callback2JS(CallbackState.FAILED, "获取图片失败", "获取图片失败")
                            return
                        }

                        if (bitmap.width > 640) {
                            val matrix = Matrix()
                            // 缩小到宽度 640
                            val scaleFactor = 640 / (bitmap.width * 1.0f)
                            matrix.setScale(scaleFactor, scaleFactor)
                            val source = bitmap
                            bitmap = Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
                            source.recycle()
                            System.gc()
                        }

                        val byteArrayBitmapStream = ByteArrayOutputStream()
                        bitmap!!.compress(Bitmap.CompressFormat.JPEG, 60, byteArrayBitmapStream)

                        val tempFile = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "tmp.jpg")
                        var fos: FileOutputStream? = null
                        fos = FileOutputStream(tempFile, false)
                        fos!!.write(byteArrayBitmapStream.toByteArray(), 0, byteArrayBitmapStream.toByteArray().size)
                        fos.flush()
                        fos.close()
                        log("切图片路径:" + tempFile.path)
                        val b64 = Base64.encodeToString(byteArrayBitmapStream.toByteArray(), Base64.DEFAULT)
                        callback2JS(CallbackState.SUCCESS, "成功", b64)

                        byteArrayBitmapStream.close()
                        bitmap.recycle()
                        System.gc()
                    } catch (e: Exception) {
                        callback2JS(CallbackState.FAILED, "异常", e.toString())
                    }

                } else {
                    showToast("路径不存在:$mCameraFilePath")
                    callback2JS(CallbackState.FAILED, "异常", "路径不存在")
                }
            } else {
                callback2JS(CallbackState.FAILED, "异常", "选择不是图片")
            }
        }

        private fun updateSelectImage(context: Context) {
            //打开camera 或选择了照片
            setImage(context)
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

            log("resultCode $resultCode requestCode $requestCode")
            when (requestCode) {

                // Matches the request code used by startActivityForResult in proceed.
                21 ->
                    if (!checkResultCode(resultCode)) {
                        callback2JS(CallbackState.FAILED, "", "")
                    } else {
                        val result = if (data == null) null else data.data
                        if (result == null) {
                            val file = File(mCameraFilePath)
                            val uri = CXUriUtil.fromFileProvider(file)
                            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
                            mWebView.context.sendBroadcast(intent)
                            updateSelectImage(mWebView.context)
                        } else {
                            convertToPath(result, mWebView.context)
                        }
                    }
            }
        }

        override fun proceed(model: HybridModel<Serializable>, webView: WebView) {
            // The camera intent, and with it the timestamped file and mCameraFilePath, is only
            // built after CAMERA permission is granted.
            CXJPermissionUtil.doTaskWithPermissions(mContext as Activity, arrayOf(Manifest.permission.CAMERA), object : CXJPermissionUtil.Callback() {

                override fun onAllGranted(perms: List<String>) {
                    val it = createCameraIntent()
                    (webView.context as Activity).startActivityForResult(it, 21)
                }

                override fun onSomeDenied(deniedPerms: List<String>) {
                    super.onSomeDenied(deniedPerms)
                    // On denial no intent is launched, and the page gets FAILED with a
                    // missing-camera-permission message.
                    callback2JS(CallbackState.FAILED, "异常", "缺少相机权限")
                }
            })
        }
    }


    object DeviceInfo : LBProtocol.Action<HybridModel<Serializable>>() {
        @SuppressLint("MissingPermission")
        private fun getHybridDeviceInfo(context: Context): HybridDeviceInfo {
            // Reading deviceId throws SecurityException without phone-state permission. That case
            // and a null id both become an empty string.
            val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val deviceId = try {
                manager.deviceId ?: ""
            } catch (e: SecurityException) {
                ""
            }
            val sysVersion = Build.VERSION.RELEASE ?: ""

            val windowMetrics = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // The resolution is built from the default display's metrics as "width*height", for
            // example "1080*2340".
            val resolution = windowMetrics.defaultDisplay.let { display ->
                val dm = DisplayMetrics()
                display.getMetrics(dm)
                "${dm.widthPixels}*${dm.heightPixels}"
            }
            return HybridDeviceInfo(deviceId, sysVersion, resolution)
        }

        override val name: String = "deviceInfo"//传递的

        override fun proceed(model: HybridModel<Serializable>, webView: WebView) {
            log("getDeviceInfo $model")
            // Device info is gathered fresh on each call; nothing is cached.
            callback2JS(CallbackState.SUCCESS, "获取设备信息成功", getHybridDeviceInfo(webView.context))
        }

        class HybridDeviceInfo(
            var deviceId: String,//deviceId -  设备ID
            var sysVersion: String,//sysVersion - 系统版本
            var resolution: String//resolution - 屏幕分辨率
        ) : Serializable {
            /**
             * Serializes the three fields with Gson, for example
             * {"deviceId":"","sysVersion":"…","resolution":"1080*2340"}.
             */
            override fun toString(): String {
                return Gson().toJson(this)
            }
        }
    }
}
