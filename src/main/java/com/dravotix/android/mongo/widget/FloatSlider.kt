/*
 * An expanding action widget: tapping the round action image animates mExpansion between 0 and 1,
 * and onMeasure turns that fraction into the track width and the result panel's offset. When an
 * expansion starts, a new Transaction goes to the listener, which fills it with take() and calls
 * commit(); commit routes back through view() to show the details, label and spinning leading
 * icon. A repeating timer collapses the slider once a completed transaction has stayed fully
 * expanded for a while, and a finished collapse drops the transaction. toggle, reset and the timer
 * post their work to the view's message queue.
 */
package com.dravotix.android.mongo.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.widget.roundlayout.RoundLinearLayout
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.widget.imageview.CXRoundImageView

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlin.math.max
import kotlin.math.roundToInt

class FloatSlider(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {

    private val TAG = FloatSlider::class.java.simpleName

    /**
     * Base for the auto-collapse timer, which ticks every half of it; read from styleable index 2
     * and kept at least 2.
     */
    private var mWDuration: Long = 5000
    /**
     * Length of tap and smooth-toggle animations, from styleable index 0 and kept at least 0.
     */
    private var mSDuration: Long = 800

    /**
     * Target state, flipped when a move starts; mExpansion is the current fraction the animator is
     * moving toward it.
     */
    private var mIsExpanded = false
    private var mExpansion: Float = if (mIsExpanded) 1f else 0f

    private var mAnimator: ValueAnimator? = null

    private var mLooper: Disposable? = null

    /**
     * Only this transaction is displayed; it is null after a finished collapse.
     */
    private var mTransaction: Transaction? = null

    private var mOnActionListener: OnActionListener? = null

    interface OnActionListener {
        fun transact(t: Transaction)
    }

    init {
        attrs.run {
            val typedArray =
                context.obtainStyledAttributes(this, R.styleable.FloatSlider)
            mWDuration = max(2, typedArray.getInteger(2, mWDuration.toInt())).toLong()
            mSDuration = max(0, typedArray.getInteger(0, mSDuration.toInt())).toLong()
            // With attachToRoot true, inflate returns this slider itself, so doInit gets the
            // slider as its root view.
            val iv = LayoutInflater.from(context).inflate(R.layout.widget_float_slider, this@FloatSlider, true)
            iv.findViewById<CXRoundImageView>(R.id.iv_action).setImageResource(typedArray.getResourceId(1, 0))
            doInit(iv)
            typedArray.recycle()
        }
    }

    private fun doInit(rootView: View) {

        findViewById<CXRoundImageView>(R.id.iv_action).setOnClickListener {
            move(mSDuration)
        }
        // A clickable view consumes touches, so taps on the slider outside the action image stop
        // here.
        rootView.isClickable = true
    }

    private fun confirm(details: String?, label: String?, leading: Drawable?, status: Transaction.Status) {
        findViewById<TextView>(R.id.tv_dt).text = details
        findViewById<TextView>(R.id.tv_lb).text = label
        findViewById<ImageView>(R.id.iv_ld).setImageDrawable(leading)

        // rotationBy goes to the next whole turn: at rotation 450, 450 % 360 is 90, so it turns
        // 270 to reach 720.
        fun effect() {
            findViewById<ImageView>(R.id.iv_ld).run {
                animate().rotationBy(360f - rotation % 360f).setDuration(500).setInterpolator(LinearInterpolator())
                    .withEndAction {
                        // status is the value passed into confirm, not the live one: UnderWay
                        // keeps spinning turn after turn, Completed stops after this turn.
                        when (status) {
                            Transaction.Status.Completed -> {
                            }
                            else -> {
                                effect()
                            }
                        }
                    }.start()
            }
        }

        effect()
    }

    private fun move(duration: Long) {
        // Calls while an animation runs are dropped, so a quick second tap cannot reverse mid-way.
        if (mAnimator?.isRunning == true) {
            return
        }
        mIsExpanded = !mIsExpanded
        mAnimator?.cancel()
        mAnimator = ValueAnimator.ofFloat(mExpansion, if (mIsExpanded) 1f else 0f)
        mAnimator?.run {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                // Only a finished collapse clears the transaction, so later commits from it are
                // ignored by view().
                override fun onAnimationEnd(animation: Animator?) {
                    if (mIsExpanded) {
                        return
                    }
                    mTransaction = null
                }

                override fun onAnimationCancel(animation: Animator?) {
                    CXLogUtil.d(TAG, "transit canceled")
                }

                override fun onAnimationStart(animation: Animator?) {
                    if (!mIsExpanded) {
                        return
                    }
                    // A fresh transaction replaces any older one, so the old one's commits no
                    // longer match in view().
                    mTransaction = Transaction(this@FloatSlider)
                    mOnActionListener?.transact(mTransaction!!)
                }
            })
            interpolator = AccelerateDecelerateInterpolator()
            this.duration = max(0L, duration)

            addUpdateListener {
                // requestLayout makes onMeasure resize the track; the icon's alpha reaches 0 at a
                // third of the way (1 - 3 × 1/3).
                mExpansion = it.animatedValue as Float
                requestLayout()

                findViewById<CXRoundImageView>(R.id.iv_action).run {
                    alpha = 1f - 3 * mExpansion
                }
            }

            start()
        }
    }

    private fun view(t: Transaction) {
        // Stale transactions are ignored; post moves the UI update onto the view's queue.
        if (t != mTransaction) {
            return
        }
        post {
            confirm(t.details, t.label, t.leading, t.status)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        var isTapped = false
        // collapses on every second tick while fully expanded with a completed transaction
        mLooper = Observable.interval(0, mWDuration / 2, TimeUnit.MILLISECONDS).subscribe { post {
            if (mIsExpanded && mExpansion >= 1 && Transaction.Status.Completed == mTransaction?.status) {
                isTapped = !isTapped
                if (!isTapped) {
                    toggle()
                }
            } else {
                // Any tick that doesn't qualify resets the count, so the two qualifying ticks must
                // be consecutive.
                isTapped = false
            }
        } }
    }

    fun setOnActionListener(l: OnActionListener?) {
        mOnActionListener = l
    }

    fun toggle(smoothly: Boolean = true) {
        post {
            // -1 is clamped to a zero duration, so the move jumps straight to its end value; it is
            // still dropped while an animation runs.
            move(if (!smoothly) -1 else mSDuration)
        }
    }

    fun reset() {
        post {
            // Marks the transaction complete and shows it, then end() jumps any running animation
            // to its final value. Mid-expansion that leaves it expanded, so the instant toggle,
            // posted again, collapses it and clears the transaction.
            mTransaction?.commit(true)
            mAnimator?.end()
            if (mIsExpanded) {
                toggle(false)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        reset()
        super.onConfigurationChanged(newConfig)
    }

    override fun onDetachedFromWindow() {
        mLooper?.dispose()
        mLooper = null
        super.onDetachedFromWindow()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // With width 300 and expansion 0.5, offset is 150: the track becomes 150 wide (never
        // narrower than the action button) and the result panel shifts right by 150. The children
        // are then measured again with the new track width.
        val offset = measuredWidth - (measuredWidth * mExpansion).roundToInt()
        findViewById<RoundLinearLayout>(R.id._track).layoutParams.width =
            max(measuredWidth - offset, findViewById<CXRoundImageView>(R.id.iv_action).measuredWidth)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // At expansion 1 the offset is 0 and the panel sits in place; at 0 it is the full width
        // and the panel is pushed off the right edge.
        findViewById<LinearLayout>(R.id.ll_result).translationX = offset.toFloat()
    }

    /**
     * Handle passed to the listener: take() sets the display fields and returns itself for
     * chaining into commit().
     */
    class Transaction(val owner: FloatSlider) {
        var details: String? = null
            private set
        var label: String? = null
            private set
        var leading: Drawable? = null
            private set
        enum class Status { Completed, UnderWay }

        var status: Status = Status.UnderWay
            private set
        fun take(leading: Drawable? = null, label: String?, details: String?): Transaction {
            this.details = details
            this.label = label
            this.leading = leading
            return this
        }

        fun commit(finished: Boolean = false) {
            // commit() re-shows the data keeping the status; commit(true) marks Completed once,
            // and later commit(true) calls are ignored. Status never returns to UnderWay.
            if (!(finished && Status.Completed == status)) {
                status = if (finished) {
                    Status.Completed
                } else {
                    status
                }
                owner.view(this)
            }
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Only the superclass state is saved and restored; mIsExpanded, mExpansion and
        // mTransaction are not part of it.
        super.onRestoreInstanceState(state)
    }

    override fun onSaveInstanceState(): Parcelable? {
        return super.onSaveInstanceState()
    }
}
