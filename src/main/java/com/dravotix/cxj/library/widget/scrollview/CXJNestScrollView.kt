/*
 * A ScrollView that takes a touch gesture away from its children once the finger has moved
 * vertically farther than a slop from where it went down. It also passes each scroll change to an
 * optional listener. The slop starts as the system's scaled touch slop and can be replaced through
 * setSlop or mTouchSlop.
 */
package com.dravotix.cxj.library.widget.scrollview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.ScrollView

/**
 * ScrollView that intercepts vertical drags beyond the touch slop.
 */
class CXJNestScrollView : ScrollView {
    /**
     * Vertical distance in pixels that a move must exceed before this view intercepts the gesture.
     */
    var mTouchSlop = 0
    private var downX = 0
    /**
     * Raw Y position at the down event, which later moves are compared against.
     */
    private var downY = 0
    private var mOnScrollChangedListener: OnScrollChangedListener? = null

    /**
     * Each constructor reads the same system slop.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        val configuration = ViewConfiguration.get(context)
        mTouchSlop = configuration.scaledTouchSlop
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val configuration = ViewConfiguration.get(context)
        mTouchSlop = configuration.scaledTouchSlop
    }

    constructor(context: Context) : super(context) {
        val configuration = ViewConfiguration.get(context)
        mTouchSlop = configuration.scaledTouchSlop
    }

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        when (e.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.rawX.toInt()
                downY = e.rawY.toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                val moveY = e.rawY.toInt()
                // Only vertical movement counts here. For example, with a down at y=500 and a slop
                // of 16, a move to 517 intercepts but a move to 516 does not.
                if (Math.abs(moveY - downY) > mTouchSlop) {
                    return true
                }
            }
        }
        // Below the slop, ScrollView's own interception logic decides.
        return super.onInterceptTouchEvent(e)
    }

    override fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY)
        // If no listener is set, scrolling behaves like a normal ScrollView.
        if (mOnScrollChangedListener != null) {
            mOnScrollChangedListener!!.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY)
        }
    }

    fun setOnScrollChangedListener(onScrollChangedListener: OnScrollChangedListener) {
        mOnScrollChangedListener = onScrollChangedListener
    }

    fun setSlop(slop: Int) {
        mTouchSlop = slop
    }

    interface OnScrollChangedListener {
        fun onScrollChanged(scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int)
    }
}
