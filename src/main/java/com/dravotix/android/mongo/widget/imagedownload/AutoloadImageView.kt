/*
 * An AppCompatImageView subclass whose URL-based loaders pass the view itself, the URL and a
 * drawable resource id to MongoImageLoader, which fills the view. The three methods differ only in
 * which loader entry they call: plain, generic with a result callback, or rounded. A ready
 * Drawable is set directly without the loader.
 */
package com.dravotix.android.mongo.widget.imagedownload

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.dravotix.cxj.library.image.MongoImageLoader

/**
 * 自动加载图片
 */
open class AutoloadImageView : AppCompatImageView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * 加载drawable
     */
    fun loadImage(drawable: Drawable?) {
        // This does not go through MongoImageLoader, and a null drawable clears the current image.
        setImageDrawable(drawable)
    }

    /**
     * 按 url 加载图片
     */
    fun loadImage(url: String?, @DrawableRes drawableId: Int) {
        MongoImageLoader.loadImage(this, url, drawableId)
    }

    /**
     * 图片加载结果回调（与 MongoImageLoader 的回调同形）
     */
    open class Callback : MongoImageLoader.Callback()

    /**
     * 按 url 加载图片，结果交给 [callback]（如分享前取图）
     */
    fun loadAdImage(url: String?, @DrawableRes drawableId: Int, callback: Callback?) {
        /**
         * The callback may be null, and it is passed to MongoImageLoader unchanged.
         */
        MongoImageLoader.loadGenericImage(this, url, drawableId, callback)
    }

    /**
     * 按 url 加载圆角图片
     */
    fun loadRoundImage(url: String?, @DrawableRes drawableId: Int, radiusPixels: Int) {
        // radiusPixels is passed through as-is, so callers convert dp values to pixels first.
        MongoImageLoader.loadRoundImage(this, url, drawableId, radiusPixels)
    }

}
