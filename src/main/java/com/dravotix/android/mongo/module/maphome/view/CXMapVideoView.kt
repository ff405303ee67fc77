/*
 * Video view that stretches to the space its layout gives it, falling back to normal video
 * measuring if that throws.
 */
package com.dravotix.android.mongo.module.maphome.view

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView

open class CXMapVideoView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : VideoView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        try {
            // With a preferred size of zero, getDefaultSize returns the spec size for EXACTLY and
            // AT_MOST, and zero when UNSPECIFIED.
            setMeasuredDimension(VideoView.getDefaultSize(0, widthMeasureSpec), VideoView.getDefaultSize(0, heightMeasureSpec))
        } catch (e: Exception) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

}
