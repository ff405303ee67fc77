/*
 * A floating debug panel that can be dragged around the screen. It inflates a layout with a close
 * icon, two seek bars, two check boxes, a clear label and a spacer, and its setters pass values
 * and listeners straight to those child views. Dragging changes the x and y of the view's
 * WindowManager.LayoutParams, so the view must be attached with that params type before any move.
 * The close icon sends a copy of each of its touch events to the panel's own onTouchEvent, so it
 * drags too. A short, nearly still tap on the icon calls show, which hides or reveals the controls
 * and reports the new state to the close callback.
 */
package com.dravotix.library.widget.debug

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

import com.dravotix.library.R
import com.dravotix.android.util.CXSystemUtil

class CXDebugToolView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Raw screen point of the previous touch; each move applies only the change since this point,
     * then moves it forward.
     */
    private var lastPoint: Point = Point()
    private var curPoint: Point = Point()

    /**
     * Stored by setOnCloseListener and called at the end of every show call, including toggles
     * from the close icon.
     */
    private var closeCallback: ((Boolean) -> Unit)? = null

    /**
     * True while the controls are shown; a tap on the close icon passes its inverse to show.
     */
    private var isShowState = true

    init {
        LayoutInflater.from(context).inflate(R.layout.cx_view_debug_tool, this, true)


        // A release counts as a tap only if it comes before the system tap timeout and stays
        // within touch slop of the press point.
        val tapTimeout = ViewConfiguration.getTapTimeout()
        val maxClickDistance = ViewConfiguration.get(context).scaledTouchSlop
        // These locals are captured by the listener below, so they keep the current press between
        // its calls.
        var pressStartTime = 0L
        var pressedX = 0F
        var pressedY = 0F

        // Returning true on ACTION_DOWN keeps the icon receiving the rest of the gesture, so its
        // later events can both drag and tap.
        findViewById<ImageView>(R.id.close_iv).setOnTouchListener { view, event ->
            this@CXDebugToolView.onTouchEvent(MotionEvent.obtain(event))
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    pressStartTime = System.currentTimeMillis()
                    pressedX = event.x
                    pressedY = event.y
                    return@setOnTouchListener true
                }
                MotionEvent.ACTION_MOVE -> {
                    val duration = System.currentTimeMillis() - pressStartTime
                    if (duration < tapTimeout && distance(pressedX, pressedY, event.x, event.y) < maxClickDistance) {
                    }
                }
                MotionEvent.ACTION_UP -> {
                    val duration = System.currentTimeMillis() - pressStartTime
                    if (duration < tapTimeout && distance(pressedX, pressedY, event.x, event.y) < maxClickDistance) {
                        show(!isShowState)
                    }
                }
            }
            false
        }

    }

    /**
     * 两点的距离
     */
    private fun distance(startX: Float, startY: Float, endX: Float, endY: Float): Float {
        // Straight-line distance, e.g. from (0,0) to (3,4) gives 5.
        var dx = startX - endX
        var dy = startY - endY
        return Math.sqrt((dx * dx + dy * dy).toDouble()).toFloat()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                lastPoint = Point(event.rawX.toInt(), event.rawY.toInt())
            }
            MotionEvent.ACTION_MOVE -> {
                curPoint = Point(event.rawX.toInt(), event.rawY.toInt())
                // The view must be attached with WindowManager.LayoutParams, or this cast throws.
                val params = layoutParams as WindowManager.LayoutParams
                var x = curPoint.x - lastPoint.x
                var y = curPoint.y - lastPoint.y
                params.x += x
                params.y += y
                CXDebugManager.updateViewLayout(this, params) //更新悬浮窗的位置参数
                lastPoint = curPoint
            }
        }
        return true
    }


    /**
     * SeekBar.setProgress also calls any attached change listener, with fromUser set to false.
     */
    fun setAlphaProgress(progress: Int) {
        findViewById<AppCompatSeekBar>(R.id.alpha_bar).progress = progress
    }

    fun setBottomChecked(checked: Boolean) {
        findViewById<CheckBox>(R.id.bottom_cb).isChecked = checked
    }

    fun setOnAlphaSeekBarChangeListener(onSeekBarChangeListener: SeekBar.OnSeekBarChangeListener) {
        findViewById<AppCompatSeekBar>(R.id.alpha_bar).setOnSeekBarChangeListener(onSeekBarChangeListener)
    }

    fun setOnBottomCheckedChangeListener(callback: (buttonView: CompoundButton, isChecked: Boolean) -> Unit) {
        findViewById<CheckBox>(R.id.bottom_cb).setOnCheckedChangeListener { buttonView, isChecked ->
            callback.invoke(
                buttonView,
                isChecked
            )
        }
    }

    fun setOnClearListener(callback: (view: View) -> Unit) {
        findViewById<TextView>(R.id.clear_tv).setOnClickListener {
            callback.invoke(it)
        }
    }

    /**
     * Only stores the callback; show is what calls it.
     */
    fun setOnCloseListener(callback: (isShow: Boolean) -> Unit) {
        closeCallback = callback
    }

    fun setOnLogCheckedChangeListener(callback: (buttonView: CompoundButton, isChecked: Boolean) -> Unit) {
        findViewById<CheckBox>(R.id.logo_cb).setOnCheckedChangeListener { buttonView, isChecked ->
            callback.invoke(buttonView, isChecked)
        }
    }

    fun setOnScrollSeekBarChangeListener(onSeekBarChangeListener: SeekBar.OnSeekBarChangeListener) {
        findViewById<AppCompatSeekBar>(R.id.scroll_bar).setOnSeekBarChangeListener(onSeekBarChangeListener)
    }

    fun setScrollProgress(progress: Int) {
        findViewById<AppCompatSeekBar>(R.id.scroll_bar).progress = progress
    }

    /**
     * GONE also removes the hidden controls' space from the layout. The callback fires even when
     * the state does not change.
     */
    fun show(show: Boolean) {
        isShowState = show
        findViewById<CheckBox>(R.id.logo_cb).visibility = if (show) View.VISIBLE else View.GONE
        findViewById<AppCompatSeekBar>(R.id.scroll_bar).visibility = if (show) View.VISIBLE else View.GONE
        findViewById<AppCompatSeekBar>(R.id.alpha_bar).visibility = if (show) View.VISIBLE else View.GONE
        findViewById<CheckBox>(R.id.bottom_cb).visibility = if (show) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.clear_tv).visibility = if (show) View.VISIBLE else View.GONE
        findViewById<View>(R.id.empty_view).visibility = if (show) View.VISIBLE else View.GONE
        closeCallback?.invoke(show)

    }

}
