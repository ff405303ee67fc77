package com.dravotix.cxj.library.image.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import com.dravotix.cxj.library.R
import com.dravotix.cxj.library.image.MongoImageLoader

/**
 * One page an image URL; tapping an image shows or hides the top bar.
 */
class CxjImageVPAdapter(private val context: Context?, private val images: List<String>, private val topView: LinearLayout?) : PagerAdapter() {

    override fun getCount(): Int = images.size

    override fun isViewFromObject(view: View, any: Any): Boolean = view === any

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val image = ImageView(context ?: container.context)
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        MongoImageLoader.loadImage(image, images[position], R.drawable.cxj_image_placeholder)
        image.setOnClickListener {
            topView?.visibility = if (topView?.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return image
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        container.removeView(any as View)
    }
}
