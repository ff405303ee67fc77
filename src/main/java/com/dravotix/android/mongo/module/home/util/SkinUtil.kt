/*
 * When the application holds skin info, paints the top block with the skin's top color, then loads
 * the top skin image through MongoImageLoader. Once loading completes, the block's height is
 * recomputed from screen width and title bar height, and the bitmap becomes its background on the
 * main activity's UI thread.
 */
package com.dravotix.android.mongo.module.home.util

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView

import com.dravotix.android.mongo.MongoApplication
import com.dravotix.android.mongo.R
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXSystemUtil
import com.dravotix.cxj.library.image.MongoImageLoader

object SkinUtil {
    const val TAG = "cx_home_SkinUtil";

    @JvmStatic
    fun loadHomeTopBlockSkin(blockIV: ImageView) {
        CXLogUtil.d(TAG, "首页加载皮肤~");
        if (MongoApplication.getInstance().skinInfo != null) {
            blockIV.setBackgroundColor(Color.parseColor(ColorUtil.checkBgColor(MongoApplication.getInstance().skinInfo.topSkin.color)))
            MongoImageLoader.loadImage(blockIV.context, MongoApplication.getInstance().skinInfo.topSkin.urlImg, object : MongoImageLoader.Callback() {
                override fun onLoadingComplete(url: String?, imageView: View?, loadedBitmap: Bitmap?) {
                    CXLogUtil.d(TAG, "首页加载皮肤结束~");
                    // 9dp padding on both sides
                    var showHeight = CXSystemUtil.getPxFromDp(9f).toInt() * 2
                    var topHeight = MongoApplication.getContext().resources
                            .getDimension(R.dimen.cx_titlebar_height).toInt();
                    var picWidth = CXSystemUtil.getScreenWidth();
                    // Example: a 1080px screen where 9dp is 27px gives showHeight 54 and picHeight
                    // (1080 - 54) * 0.46478873 = 476 after truncation.
                    var picHeight = ((picWidth - showHeight) * 0.46478873f).toInt()
                    // With null layoutParams the height is left unchanged, though requestLayout
                    // still runs.
                    blockIV.layoutParams?.height = picHeight + showHeight + topHeight;
                    blockIV.requestLayout();
                    // The background is set only while mainActivity is non-null; runOnUiThread
                    // applies it on the main thread whatever thread delivers the callback.
                    MongoApplication.getInstance().mainActivity?.let {
                        MongoApplication.getInstance().mainActivity.runOnUiThread(object : Runnable {
                            override fun run() {
                                blockIV.background = BitmapDrawable(MongoApplication.getInstance().mainActivity.resources, loadedBitmap);
                            }
                        })
                    }
                }
            })
        }
    }
}
