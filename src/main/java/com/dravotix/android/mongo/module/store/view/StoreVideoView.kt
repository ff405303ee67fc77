/*
 * Applies the parent-filling measure to a TextureVideoView from the sprylab library, so the view
 * takes its whole offered width and height whatever the video's size.
 */
package com.dravotix.android.mongo.module.store.view

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView

import com.sprylab.android.widget.TextureVideoView

class StoreVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextureVideoView(context, attrs, defStyleAttr){
    // Fill the offered space instead of keeping the video's aspect ratio
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        try {
            // For example, a 600-pixel EXACTLY or AT_MOST width spec gives a width of 600, while
            // an UNSPECIFIED spec gives 0.
            this.setMeasuredDimension(TextureView.getDefaultSize(0, widthMeasureSpec),
                    TextureView.getDefaultSize(0, heightMeasureSpec))
        }catch (e:Exception){
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

}
