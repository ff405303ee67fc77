/*
 * An image view that either takes a drawable directly or hands itself to MongoImageLoader with a
 * URL and a drawable resource id, with an optional corner radius.
 */
package com.dravotix.module.share.share

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.dravotix.cxj.library.image.MongoImageLoader

/**
 * The three constructors mirror the standard View constructors, so the view can be created in code
 * or inflated from XML layouts.
 */
class AutoloadImageView : AppCompatImageView {
    constructor(context: Context) : super(context)
    constructor(context: Context, paramAttributeSet: AttributeSet) : super(context, paramAttributeSet)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    fun loadImage(drawable: Drawable){
        this.setImageDrawable(drawable)
    }

    /**
     * The radius is in pixels and is passed unchanged to the loader.
     */
    fun loadRoundImage(url: String, drawableId: Int, radiusPixels: Int) {
        MongoImageLoader.loadRoundImage(this, url, drawableId, radiusPixels)
    }

    fun loadImage(url: String, drawableId: Int) {
        MongoImageLoader.loadImage(this, url, drawableId)
    }
}
