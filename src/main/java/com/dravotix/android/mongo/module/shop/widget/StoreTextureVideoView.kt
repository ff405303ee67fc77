/*
 * Video view that fills whatever size the parent's measure specs allow, without keeping the
 * video's own proportions.
 */
package com.dravotix.android.mongo.module.shop.widget

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView

import com.sprylab.android.widget.TextureVideoView

class StoreTextureVideoView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : TextureVideoView(context, attrs, defStyleAttr) {


    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        try {
            // With 0 as the desired size, getDefaultSize returns the spec size for AT_MOST and
            // EXACTLY and returns 0 for UNSPECIFIED. If this throws, the parent class measures
            // instead.
            setMeasuredDimension(TextureView.getDefaultSize(0, widthMeasureSpec),
                    TextureView.getDefaultSize(0, heightMeasureSpec))
        } catch (e: Exception) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }

    }
}
