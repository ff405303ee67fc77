/*
 * A VideoView, left open for subclassing, whose measuring uses only the parent's specs and ignores
 * the video's own size.
 */
package com.dravotix.android.mongo.module.store.view

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView

open class MapVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VideoView(context, attrs, defStyleAttr){
    // Fill the offered space instead of keeping the video's aspect ratio
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        try {
            // With 0 as the default, an UNSPECIFIED spec gives 0, while AT_MOST or EXACTLY give
            // the spec's size.
            this.setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                    getDefaultSize(0, heightMeasureSpec))
        }catch (e:Exception){
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
