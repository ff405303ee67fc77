/*
 * Helpers for the evaluation page. They map a 1..5 rating to a hint or label, validate scores and
 * text, and turn picked images into compressed temporary files. Compressed files come from a
 * sampled decode saved as JPEG and are deleted by cleanTempImages after submission. hasIllegalChar
 * treats text as invalid when any character falls outside its whitelist regex; with the +
 * quantifier, empty text does not match either.
 */
package com.dravotix.android.mongo.module.order.evaluation

import android.content.Context
import android.graphics.Bitmap
import android.widget.EditText

import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.MongoApplication
import com.dravotix.android.mongo.util.ImageUtil
import com.dravotix.android.mongo.widget.imagedownload.FileHandler

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream

fun canETVerticalScroll(editText: EditText): Boolean {
    var scrollY = editText.scrollY//滚动距离
    val layout = editText.layout
    // Scrollable height is the text layout height minus the visible height between the compound
    // paddings. For example, a layout of 500 in a 300-high view with padding 20+20 gives 240.
    val scrollYMax = layout.height - (editText.height - editText.compoundPaddingTop - editText.compoundPaddingBottom)                                                                                                 //maxY可以滑动的距离
    //如果scrollY为0、maxY为0 ，肯定不能滚动。ScrollView未填充完
    if (scrollYMax == 0) {
        // Text shorter than the view gives a negative max. With scrollY 0, both checks below fail
        // and the result is false.
        return false
    }
    //scrollY > 0 上滚动到最高   scrollY < maxY - 1滚动到最低
    return scrollY > 0 || scrollY < scrollYMax - 1
}

/**
 * Ratings 1 and 2 get the second hint; every other value, in range or not, gets the default hint.
 */
fun getContentHintByRating(rate: Int): String = when (rate) {
    1 -> MongoApplication.getInstance().resources.getString(R.string.cxj_order_eval_content_hint2)
    2 -> MongoApplication.getInstance().resources.getString(R.string.cxj_order_eval_content_hint2)
    3 -> MongoApplication.getInstance().resources.getString(R.string.cxj_order_eval_content_hint)
    4 -> MongoApplication.getInstance().resources.getString(R.string.cxj_order_eval_content_hint)
    5 -> MongoApplication.getInstance().resources.getString(R.string.cxj_order_eval_content_hint)
    else -> {
        MongoApplication.getInstance().resources.getString(R.string.cxj_order_eval_content_hint)
    }
}

/**
 * Values outside 1..5 get no label text.
 */
fun getRatingContent(rate: Int): String = when (rate) {
    1 -> "非常差"
    2 -> "较差"
    3 -> "一般"
    4 -> "棒"
    5 -> "非常棒"
    else -> {
        ""
    }
}

/**
 * 是否是有效的分数
 */
fun Int.isScoreValid() = this in 1..5

/**
 * 是否是低分
 */
fun Int.isScoreLow() = when (this) {
    // 1 and 2 count as low, and so does any value outside 1..5. For example, 0 gives true and 3
    // gives false.
    1 -> true
    2 -> true
    3 -> false
    4 -> false
    5 -> false
    else -> true
}

/**
 * 压缩Bitmap，返回存储后的bitmap-File
 */
fun compressBitmap(context: Context?, path: String): File? {
    // Asks ImageUtil for a sampled decode with a requested size of 1000 by 1000, then saves that
    // bitmap.
    val bitmap = ImageUtil.decodeSampledBitmapFromResource(path, 1000, 1000)
    return saveBitmapFile(bitmap, context)
}

/**
 * 将图片保存至本地
 */
fun saveBitmapFile(bitmap: Bitmap, context: Context?): File? {
    val fileSystemHandler = FileHandler(context)
    // The current time in milliseconds names the file.
    val file = fileSystemHandler.createEmptyFileToImageDirectory(System.currentTimeMillis().toString() + ".png")
    return try {
        val bos = BufferedOutputStream(FileOutputStream(file))
        // Writes JPEG at quality 80 whatever the file extension.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos)
        bos.flush()
        bos.close()
        // The bitmap is recycled once written, so callers must not use it again.
        bitmap.recycle()
        file
    } catch (e: Exception) {
        e.printStackTrace()
        // Any write failure returns null instead of a file.
        null
    }
}

/**
 * 清除临时图片
 */
fun cleanTempImages(imagesCommitList: List<File>) {
    if (imagesCommitList.isNotEmpty()) {
        imagesCommitList.forEach {
            it.delete()
        }
    }
}


/**
 * 是否包含无效字符
 */
fun String.hasIllegalChar() = !"^[0-9a-zA-Z\\u4e00-\\u9fa5\\u3000-\\u301e\\ufe10-\\ufe19\\ufe30-\\ufe44\\ufe50-\\ufe6b\\uff01-\\uffee-\\u0020\\u0021\\u0022\\u002c\\u002e\\u003f\\u003a\\u003b\\u007e\\x0d\\x0a]+$".toRegex().matches(this)
