/*
 * Recycler adapter that shows comment images as square cells. On each bind it makes a small
 * variant of the image path by putting "_S" before the extension and loads it into the cell. It
 * also subscribes to debounced clicks on the cell. A click records a trace event and opens the
 * image preview with the "_L" variant of every image, starting at the tapped position. Cell size
 * comes from values in the companion object that are worked out once from the screen width.
 */
package com.dravotix.android.mongo.module.shop.detail.comment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.jakewharton.rxbinding2.view.RxView
import com.dravotix.android.mongo.R
import com.dravotix.cxj.library.image.CxjImagePreviewFragment
import com.dravotix.cxj.library.image.MongoImageLoader
import com.dravotix.cxj.library.util.CXTraceUtil
import com.dravotix.android.util.CXSystemUtil
import com.dravotix.android.widget.recyclerview.CXRecyclerViewAdapter
import java.util.concurrent.TimeUnit

class ShopCommentListItemImagesAdapter(
        context: Context?,
        var category: String = "",
        var pageName: String = "",
        private val columnCount: Int,
        dataList: MutableList<String>)
    : CXRecyclerViewAdapter<String, CXRecyclerViewAdapter.ViewHolder>(context, dataList) {

    @SuppressLint("InflateParams")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // With no parent, the layout's own layout_* attributes are dropped, so onBindViewHolder
        // sets the size explicitly.
        val v = LayoutInflater.from(context).inflate(R.layout.fragment_shop_comment_item_image_item, null, false);
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val image = dataList[position]
        // For example, "a/b.jpg" splits to a last piece of "jpg" and becomes "a/b_S.jpg". With no
        // dot, the last piece is the whole name, the search text is not found, and the path stays
        // unchanged.
        val imagePath = image.split(".").lastOrNull()?.let { image.replace(".$it", "_S.$it") } ?: image
        MongoImageLoader.loadImage(holder.itemView.findViewById<ImageView>(R.id.image_iv), imagePath, R.drawable.default_image_icon)
        // Debounce fires 300 ms after the last click of a burst, so rapid taps open one preview.
        RxView.clicks(holder.itemView.findViewById<ImageView>(R.id.image_iv))
                .debounce(300, TimeUnit.MILLISECONDS)
                .subscribe {
                    CXTraceUtil.trace(category, pageName, "store_assess_image_click")
                    val params = arrayListOf<String>().apply {
                        // Every image is included, so the preview can page through all of them and
                        // start at the tapped one.
                        addAll(dataList.map { item -> item.split(".").lastOrNull()?.let { item.replace(".$it", "_L.$it") } ?: item }.toList())
                    }
                    // The adapter's context must be an Activity, or this cast fails.
                    CxjImagePreviewFragment.goTo(context as Activity, position, params)
                }

        // With 1080 px width and 120 dp = 360 px: itemHeight = (1080-360)/3 = 240 and item1Height
        // = 240*2+15 = 495, which spans two cells plus the 5 dp gap.
        val size = if (columnCount == 1) item1Height else itemHeight
        holder.itemView.findViewById<ImageView>(R.id.image_iv).layoutParams = ViewGroup.LayoutParams(size, size)
    }

    companion object {
        val itemHeight = (((CXSystemUtil.getScreenWidth() - CXSystemUtil.getPxFromDp(120f)) / 3f)).toInt()
        val item1Height = itemHeight * 2 + CXSystemUtil.getPxFromDp(5f).toInt()
    }
}
