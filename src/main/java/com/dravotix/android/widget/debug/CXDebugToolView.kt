/*
 * A floating debug toolbar that the user can drag around the screen and can collapse or expand by
 * tapping its close icon. Each touch on the close icon is copied and forwarded to the view's own
 * onTouchEvent. That method moves the window by adding the raw finger movement to its
 * WindowManager.LayoutParams and pushing them through CXDebugManager.updateViewLayout. The icon's
 * listener also times each press and measures how far it travels, and only a short press that
 * barely moves calls show(). The config methods attach outside listeners to the seek bars, check
 * boxes and clear text, and show() reports each new state to the stored close callback.
 */
package com.dravotix.android.widget.debug

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSeekBar

import com.dravotix.android.R
import com.dravotix.android.util.CXSystemUtil

import kotlin.jvm.JvmOverloads
import kotlin.math.sqrt

/**
 * ClassName: CXDebugToolView
 * Description: 悬浮工具栏
 */
class CXDebugToolView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Raw screen position of the previous touch event. Each move measures its change from here and
     * then replaces it, so successive moves add up to the whole drag.
     */
    private var lastPoint = Point()                 //上次手指的位置
    private var curPoint = Point()                  //当前手指的位置
    /**
     * Stored by setOnCloseListener and called by show() with the new shown state.
     */
    private var closeCallback: ((Boolean) -> Unit)? = null

    /**
     * Starts true, so the first tap on the close icon collapses the toolbar.
     */
    private var isShowState = true                //隐藏还是展示

    //region : ---------- UI Create ----------
    init {
        LayoutInflater.from(context).inflate(R.layout.cx_view_debug_tool, this, true)

        // These locals are captured by the listener below and shared across the events of one
        // gesture on the close icon.
        var pressStartTime = 0L
        var pressedX = 0f
        var pressedY = 0f
        val tapTimeout = ViewConfiguration.getTapTimeout()
        val maxClickDistance = ViewConfiguration.get(context).scaledTouchSlop

        findViewById<ImageView>(R.id.close_iv).setOnTouchListener(object :
            OnTouchListener {
            override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
                // A copy of the event is passed to this view's onTouchEvent, so dragging by the
                // icon moves the whole toolbar even though the icon's listener handles the
                // gesture.
                this@CXDebugToolView.onTouchEvent(MotionEvent.obtain(motionEvent))
                when (motionEvent.action) {
                    MotionEvent.ACTION_DOWN -> {
                        pressStartTime = System.currentTimeMillis()
                        pressedX = motionEvent.x
                        pressedY = motionEvent.y
                        // Returning true on the down event keeps the rest of the gesture coming to
                        // this listener.
                        return true
                    }
                    MotionEvent.ACTION_UP -> {
                        val pressDuration =
                            System.currentTimeMillis() - pressStartTime
                        // The release counts as a tap only when it is both quick and close to the
                        // press point. For example, a release 3 px right and 4 px down gives a raw
                        // distance of 5, which is scaled in distance() before the comparison.
                        if (pressDuration < tapTimeout && distance(
                                pressedX,
                                pressedY,
                                motionEvent.x,
                                motionEvent.y
                            ) < maxClickDistance
                        ) {
                            show(!isShowState)
                        }
                        return false
                    }
                    MotionEvent.ACTION_MOVE -> {
                        if (System.currentTimeMillis() - pressStartTime >= tapTimeout
                            || distance(
                                pressedX,
                                pressedY,
                                motionEvent.x,
                                motionEvent.y
                            ) >= maxClickDistance
                        ) {
                            return false
                        }
                    }
                    else -> {
                    }
                }
                return false
            }
        })

    }

    /**
     * Returns the straight-line distance between two points, passed through
     * CXSystemUtil.getPxFromDp before it is compared with the touch slop. For example, dx=3 and
     * dy=4 give sqrt(25)=5 before that conversion.
     */
    private fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        val dx = x1 - x2
        val dy = y1 - y2
        return CXSystemUtil.getPxFromDp(sqrt((dx * dx + dy * dy).toDouble()).toFloat())
    }


    /**
     * Drags the floating window and returns true for every event, so this view keeps receiving the
     * rest of the gesture.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                lastPoint = Point(event.rawX.toInt(), event.rawY.toInt())
            }

            MotionEvent.ACTION_MOVE -> {
                curPoint = Point(event.rawX.toInt(), event.rawY.toInt())

                // The cast requires the view to have been added through a WindowManager with
                // window layout params.
                val params = layoutParams as WindowManager.LayoutParams
                // Example: a last point of (100,200) and a current point of (130,190) move the
                // window by x+30 and y-10.
                val x = curPoint.x - lastPoint.x
                val y = curPoint.y - lastPoint.y

                params.x += x
                params.y += y

                CXDebugManager.updateViewLayout(this, params)
                // The current point becomes the new anchor, so the next move adds only the
                // movement since this event.
                lastPoint = curPoint
            }

            else -> {
            }
        }
        return true
    }

    //endregion

    //region : ---------- Config ----------

    public fun setAlphaProgress(progress: Int) =
        findViewById<AppCompatSeekBar>(R.id.alpha_bar).setProgress(progress)

    /**
     * Changes the check state of bottom_cb; any listener already set on it will react as well.
     */
    public fun setBottomChecked(checked: Boolean) =
        findViewById<CheckBox>(R.id.bottom_cb).setChecked(checked)

    public fun setOnAlphaSeekBarChangeListener(onSeekBarChangeListener: SeekBar.OnSeekBarChangeListener) =
        findViewById<AppCompatSeekBar>(R.id.alpha_bar).setOnSeekBarChangeListener(
            onSeekBarChangeListener
        )

    /**
     * Wraps the Kotlin lambda in an OnCheckedChangeListener for bottom_cb.
     */
    public fun setOnBottomCheckedChangeListener(callback: (buttonView: CompoundButton, isChecked: Boolean) -> Unit) =
        findViewById<CheckBox>(R.id.bottom_cb).setOnCheckedChangeListener(
            CompoundButton.OnCheckedChangeListener(
                callback
            )
        )

    /**
     * Reports clicks on clear_tv to the caller.
     */
    public fun setOnClearListener(callback: (view: View) -> Unit) =
        findViewById<TextView>(R.id.clear_tv).setOnClickListener(callback)

    /**
     * Only stores the callback; it runs when show() is called.
     */
    public fun setOnCloseListener(callback: (isShow: Boolean) -> Unit) {
        this.closeCallback = callback
    }

    /**
     * Attaches the given lambda to logo_cb.
     */
    public fun setOnLogCheckedChangeListener(callback: (buttonView: CompoundButton, isChecked: Boolean) -> Unit) =
        findViewById<CheckBox>(R.id.logo_cb).setOnCheckedChangeListener(
            CompoundButton.OnCheckedChangeListener(
                callback
            )
        )

    /**
     * Attaches the listener to the scroll seek bar; setAlphaProgress and setScrollProgress set the
     * bars' positions.
     */
    public fun setOnScrollSeekBarChangeListener(onSeekBarChangeListener: SeekBar.OnSeekBarChangeListener) =
        findViewById<AppCompatSeekBar>(R.id.scroll_bar).setOnSeekBarChangeListener(
            onSeekBarChangeListener
        )

    public fun setScrollProgress(progress: Int) =
        findViewById<AppCompatSeekBar>(R.id.scroll_bar).setProgress(progress)

    /**
     * Shows or hides the six listed controls together; close_iv is not among them, so it stays
     * visible and can be tapped to expand the toolbar again.
     */
    public fun show(show: Boolean) {
        isShowState = show

        findViewById<CheckBox>(R.id.logo_cb).visibility = if (show) View.VISIBLE else View.GONE
        findViewById<AppCompatSeekBar>(R.id.scroll_bar).visibility =
            if (show) View.VISIBLE else View.GONE
        findViewById<AppCompatSeekBar>(R.id.alpha_bar).visibility =
            if (show) View.VISIBLE else View.GONE
        findViewById<CheckBox>(R.id.bottom_cb).visibility = if (show) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.clear_tv).visibility = if (show) View.VISIBLE else View.GONE
        findViewById<View>(R.id.empty_view).visibility = if (show) View.VISIBLE else View.GONE
        // Runs after the visibility changes, both for taps on the close icon and for direct calls
        // to show().
        closeCallback?.invoke(show)
    }
    //endregion
}
