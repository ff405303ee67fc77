/*
 * Image view that displays a drawable directly, or passes itself to MongoImageLoader to load an
 * image from a URL.
 */
package com.dravotix.module.share

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.dravotix.cxj.library.image.MongoImageLoader

class AutoloadImageView : AppCompatImageView {

    constructor(context: Context) : super(context)
    constructor(context: Context,
                paramAttributeSet: AttributeSet) : super(context, paramAttributeSet)

    constructor(context: Context, attrs: AttributeSet,
                defStyle: Int) : super(context, attrs, defStyle)

    fun loadImage(drawable: Drawable) {
        setImageDrawable(drawable)
    }

    /**
     * Delegates to MongoImageLoader with this view as the target; drawableId and radiusPixels are
     * passed through unchanged.
     */
    fun loadRoundImage(url: String, drawableId: Int, radiusPixels: Int) {
        MongoImageLoader.loadRoundImage(this, url, drawableId, radiusPixels)
    }

    /**
     * Same as loadRoundImage but without a corner radius.
     */
    fun loadImage(url: String, drawableId: Int) {
        MongoImageLoader.loadImage(this, url, drawableId)
    }
}
