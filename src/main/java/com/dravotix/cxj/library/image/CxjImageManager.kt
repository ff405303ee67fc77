/*
 * Writes a bitmap as a full-quality JPEG into a "desheng" folder at the external storage root,
 * then makes it known to the gallery. The file is named by the current millisecond count plus
 * ".jpg". The path is handed to MediaStore.insertImage, and a media-scan broadcast is sent for the
 * file's provider URI. Failures are only logged, so callers get no result back.
 */
package com.dravotix.cxj.library.image

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXUriUtil

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 * 保存图片到相册
 */
fun saveImageToGallery(context: Context, bmp: Bitmap) {
    // 首先保存图片
    val desheng: String = "desheng"
    val appDir = File(Environment.getExternalStorageDirectory(), desheng)
    if (!appDir.exists()) {
        // mkdir creates only the last path level, and its parent is the storage root.
        appDir.mkdir()
    }
    val fileName: String = "${System.currentTimeMillis()}.jpg"
    val file = File(appDir, fileName)
    try {
        val fos = FileOutputStream(file)
        try {
            // Quality 100 is the top of the 0..100 JPEG range. The finally block closes the stream
            // even if compress or flush throws, and the outer catches log that failure.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
        } finally {
            fos.close()
        }
    } catch (e: FileNotFoundException) {
        CXLogUtil.e("图片保存失败", e)
        e.printStackTrace()
    } catch (e: IOException) {
        CXLogUtil.e("图片保存失败", e)
        e.printStackTrace()
    }

    //保存图片后发送广播通知更新数据库
    try {
        MediaStore.Images.Media.insertImage(context.getContentResolver(), file.absolutePath, fileName, null)
        CXLogUtil.d("图片保存成功")
    } catch (e: FileNotFoundException) {
        CXLogUtil.e("图片保存失败", e)
        e.printStackTrace()
    }

    // The intent carries the provider URI from CXUriUtil. On Android N and later the read-grant
    // flag is set so receivers can open it.
    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, CXUriUtil.fromFileProvider(file))
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
    }
    context.sendBroadcast(intent)
}
