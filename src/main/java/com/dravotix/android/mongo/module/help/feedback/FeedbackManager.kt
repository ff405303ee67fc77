/*
 * Compresses feedback images that are given as file paths. compressToFile works synchronously and
 * writes a JPEG into the app cache folder, returning the new file. showCompress decodes a
 * WEBP-compressed bitmap on an io thread and sets it on the ImageView on the main thread. Both
 * skip a file whose reported size is zero or less, and both cap the output at the given width and
 * height with quality 75.
 */
package com.dravotix.android.mongo.module.help.feedback

import android.graphics.Bitmap
import android.widget.ImageView
import com.dravotix.android.mongo.MongoApplication
import com.dravotix.cxj.library.CXApplication
import com.dravotix.android.util.CXFileUtil
import id.zelory.compressor.Compressor
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException

object FeedbackManager {

    @JvmStatic
    @Throws(IOException::class)
    fun compressToFile(imgPath: String, maxW: Int, maxH: Int): File? {
        val f = File(imgPath)
        return when {
            CXFileUtil.getFileSize(f) <= 0 -> null
            else -> {
                val imgCacheFolder = MongoApplication.getInstance().cxjAppCacheFolder
                Compressor(CXApplication.INSTANCE.applicationContext)
                        .setDestinationDirectoryPath(imgCacheFolder)
                        .setMaxWidth(maxW).setMaxHeight(maxH).setQuality(75)
                        .setCompressFormat(Bitmap.CompressFormat.JPEG)
                        .compressToFile(f)
            }
        }
    }


    /**
     * Nothing happens for an empty source file. A decode or compression error is swallowed by the
     * empty error handler, so the view simply keeps its previous image.
     */
    @JvmStatic
    fun showCompress(imgPath: String, view: ImageView, maxW: Int, maxH: Int) {
        val f = File(imgPath)
        when {
            CXFileUtil.getFileSize(f) <= 0 -> return
            else -> Compressor(CXApplication.INSTANCE.applicationContext)
                    .setMaxWidth(maxW).setMaxHeight(maxH).setQuality(75)
                    .setCompressFormat(Bitmap.CompressFormat.WEBP)
                    .compressToBitmapAsFlowable(f)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ view.setImageBitmap(it) }, { })
        }
    }
}
