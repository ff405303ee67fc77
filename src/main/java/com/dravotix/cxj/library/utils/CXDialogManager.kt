/*
 * Builds and configures Android Dialog instances from one singleton. A general factory wraps a
 * caller-supplied view, and three factories inflate fixed layouts for a spinning loading
 * indicator, a second loading layout and a retry prompt. Every factory creates the dialog with the
 * fade theme, sets its content with explicit layout params, applies the two cancel flags and sets
 * the window dim. The two loading factories bind a rotation animation to the dialog's lifecycle by
 * using its show and dismiss listeners. A caller who sets those listeners again replaces them and
 * loses the start or stop of the spin.
 */
package com.dravotix.cxj.library.utils

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.TextView
import com.dravotix.android.util.CXSystemUtil
import com.dravotix.cxj.library.R

object CXDialogManager {


    /**
     * Lazy, so the dp-to-px conversion runs once, on the first dialog that shows text, and toInt
     * truncates the fractional pixels.
     */
    private val PADDING_TOP_WITH_TEXT: Int by lazy {
        CXSystemUtil.getPxFromDp(6F).toInt()
    }

    /**
     * Top padding used when the loading dialog has no text, so the spinner sits flush with the top
     * of its container.
     */
    private const val PADDING_TOP_WITHOUT_TEXT = 0

    /**
     * The lambda receives the same context that was passed in, and its view becomes the dialog
     * content. Width and height are applied twice, as the content view's layout params and on the
     * window attributes, so the default MATCH_PARENT fills the window. A dimAmount of 0 leaves the
     * screen behind the dialog undimmed.
     */
    @JvmOverloads
    @JvmStatic
    fun createDialog(context: Context?,
                     themeResId: Int = R.style.CXDialog_App_FromFadeInOut,
                     cancelable: Boolean = true,
                     canceledOnTouchOutside: Boolean = false,
                     dimAmount: Float = 0.0F,
                     onShowListener: DialogInterface.OnShowListener? = null,
                     onDismissListener: DialogInterface.OnDismissListener? = null,
                     onCancelListener: DialogInterface.OnCancelListener? = null,
                     width: Int = ViewGroup.LayoutParams.MATCH_PARENT,
                     height: Int = ViewGroup.LayoutParams.MATCH_PARENT,
                     contentView: (Context?) -> View): Dialog {
        // A null context throws NullPointerException here, before any view is built.
        return Dialog(context!!, themeResId).apply {
            setContentView(contentView(context), ViewGroup.LayoutParams(width, height))
            setCancelable(cancelable)
            setCanceledOnTouchOutside(canceledOnTouchOutside)
            setOnDismissListener(onDismissListener)
            setOnShowListener(onShowListener)
            setOnCancelListener(onCancelListener)
            // If the dialog has no window, the dim and size settings are skipped without error.
            window?.attributes?.dimAmount = dimAmount
            window?.attributes?.width = width
            window?.attributes?.height = height
        }
    }


    /**
     * The text is optional. Null or blank text hides the label and removes the top padding, while
     * any other text shows it with a 6 dp top gap.
     */
    @SuppressLint("InflateParams")
    @JvmOverloads
    @JvmStatic
    fun createLoadingDialog(context: Context?,
                            text: String? = null,
                            cancelable: Boolean = true,
                            canceledOnTouchOutside: Boolean = false): Dialog {
        val dialog = Dialog(context!!, R.style.CXDialog_App_FromFadeInOut).apply {
            val contentView = LayoutInflater.from(context)
                    .inflate(R.layout.cxj_dialog_progress_loading, null, false)
            setContentView(contentView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            setCancelable(cancelable)
            setCanceledOnTouchOutside(canceledOnTouchOutside)

            window?.attributes?.dimAmount = 0F
            // Rotating from 360 to 0 degrees turns the view counterclockwise about its own centre,
            // one full turn every 1000 ms, at constant speed, with no end.
            val mRotateAnim = RotateAnimation(360F, 0F, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                duration = 1000
                repeatCount = Animation.INFINITE
                interpolator = LinearInterpolator()
            }

            // Each of these ids must exist in the inflated layout, or the !! throws while the
            // dialog is being created.
            val tvText = contentView.findViewById<TextView>(R.id.text)!!
            val viewGroup = contentView.findViewById<View>(R.id.container_view_group)!!
            val loadingView = contentView.findViewById<View>(R.id.loding_bg)!!
            tvText.text = text
            // For example, "  " counts as blank and takes the no-text branch, while "Loading"
            // takes the other one.
            if (text.isNullOrBlank()) {
                tvText.visibility = View.GONE
                viewGroup.setPadding(viewGroup.paddingLeft, PADDING_TOP_WITHOUT_TEXT, viewGroup.paddingRight, viewGroup.paddingBottom)
            } else {
                tvText.visibility = View.VISIBLE
                viewGroup.setPadding(viewGroup.paddingLeft, PADDING_TOP_WITH_TEXT, viewGroup.paddingRight, viewGroup.paddingBottom)
            }

            // The animation runs only while the dialog is shown. Clearing it on dismiss stops the
            // infinite repeat on the view.
            setOnShowListener { loadingView.startAnimation(mRotateAnim) }
            setOnDismissListener { loadingView.clearAnimation() }

        }
        return dialog
    }


    /**
     * Follows the same steps as createLoadingDialog with a different layout, but sets no text,
     * visibility or padding.
     */
    @SuppressLint("InflateParams")
    @JvmOverloads
    @JvmStatic
    fun createHotUpdateLoadingDialog(context: Context?,
                                     text: String? = null,
                                     cancelable: Boolean = true,
                                     canceledOnTouchOutside: Boolean = false): Dialog {
        val dialog = Dialog(context!!, R.style.CXDialog_App_FromFadeInOut).apply {
            val contentView = LayoutInflater.from(context)
                    .inflate(R.layout.cxj_dialog_progress_loading_for_update, null, false)
            setContentView(contentView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            setCancelable(cancelable)
            setCanceledOnTouchOutside(canceledOnTouchOutside)

            window?.attributes?.dimAmount = 0F
            val mRotateAnim = RotateAnimation(360F, 0F, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                duration = 1000
                repeatCount = Animation.INFINITE
                interpolator = LinearInterpolator()
            }

            val loadingView = contentView.findViewById<View>(R.id.loding_bg)!!

            setOnShowListener { loadingView.startAnimation(mRotateAnim) }
            setOnDismissListener { loadingView.clearAnimation() }

        }
        return dialog
    }


    /**
     * The retry and cancel callbacks have no defaults, so every caller must supply both.
     */
    @SuppressLint("InflateParams")
    @JvmOverloads
    @JvmStatic
    fun createHotUpdateRetryLoadingDialog(context: Context?,
                                          cancelable: Boolean = true,
                                          canceledOnTouchOutside: Boolean = false,
                                          onCancelListener: DialogInterface.OnCancelListener?,
                                          onRetryHandler: () -> Unit): Dialog {
        val dialog = Dialog(context!!, R.style.CXDialog_App_FromFadeInOut).apply {
            val contentView = LayoutInflater.from(context)
                    .inflate(R.layout.cxj_dialog_retry_for_update, null, false)
            setContentView(contentView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            setCancelable(cancelable)
            setCanceledOnTouchOutside(canceledOnTouchOutside)

            window?.attributes?.dimAmount = 0F
            val mRotateAnim = RotateAnimation(360F, 0F, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                duration = 1000
                repeatCount = Animation.INFINITE
                interpolator = LinearInterpolator()
            }

            // Each tap calls onRetryHandler and leaves the dialog open, so dismissing it is up to
            // the handler.
            contentView.findViewById<TextView>(R.id.retry)!!.apply {
                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        onRetryHandler()
                    }
                })
            }

            // Fires on a back press when cancelable is true or on an outside tap when
            // canceledOnTouchOutside is true, but not when the dialog is dismissed directly.
            setOnCancelListener(onCancelListener)

        }
        return dialog
    }


}
