/*
 * A history panel that inflates its own layout, draws each history string as a clickable tag in a
 * FlowLayout, and forwards tag taps and the clear button to callbacks set through the two setters.
 * Until a callback is set, taps on it only log.
 */
package com.dravotix.android.mongo.module.shop.search.viewpart

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.widget.onclicklistener.CxjPreCheckOnClickListener
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXSystemUtil
import com.wefika.flowlayout.FlowLayout
import kotlinx.android.synthetic.main.layout_shop_search_history_record.view.*

class HistoryRecordViewPart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private val TAG = "cxj_shop_HistoryRecord"

    // Converted from dp to pixels once per view, and used for the tag padding, height and spacing.
    private val DP_5 = CXSystemUtil.getPxFromDp(5f).toInt()
    private val DP_10 = CXSystemUtil.getPxFromDp(10f).toInt()
    private val DP_28 = CXSystemUtil.getPxFromDp(28f).toInt()

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_shop_search_history_record, this, true)

        // clear
        shop_search_clear_btn.setOnClickListener(object : CxjPreCheckOnClickListener() {
            override fun doClick(v: View) {
                CXLogUtil.d(TAG, "clear clicked! ~~")
                onClear?.invoke()
            }
        })

    }

    private var onClear: (() -> Unit)? = null
    private var onSelected: ((String) -> Unit)? = null

    fun loadData(data: List<String>) {
        if (data.isNotEmpty()) {
            // Old tags are removed first, so loading again does not stack duplicates.
            shop_search_tag_flow.removeAllViews()
            shop_search_tag_flow.visibility = View.VISIBLE
            data.forEach { value ->
                val tagText = TextView(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    text = value
                    textSize = 12f
                    setPadding(DP_5, DP_5, DP_5, DP_5)
                    gravity = Gravity.CENTER
                    setBackgroundResource(R.drawable.shop_search_history_record_tag_bg_selector)
                    setTextColor(resources.getColorStateList(R.color.shop_search_history_record_tag_color))
                    setOnClickListener {
                        CXLogUtil.d(TAG, "tag[$value] clicked! ")
                        // Each tag's listener keeps its own value, so a tap reports that tag's
                        // text.
                        onSelected?.invoke(value)
                    }
                }
                // flow 的marginLayoutParams
                val marginLp = FlowLayout.LayoutParams(
                    FlowLayout.LayoutParams.WRAP_CONTENT,
                    DP_28
                ).apply {
                    setMargins(0, 0, DP_10, DP_10)
                }
                shop_search_tag_flow.addView(tagText, marginLp)

                shop_search_tag_flow.requestLayout()
                shop_search_tag_flow.invalidate()
            }
        } else {
            // An empty list, as after the history is cleared, only hides the flow. Its old tags
            // stay until the next non-empty load removes them.
            shop_search_tag_flow.visibility = View.GONE
        }
    }

    fun setOnClearListener(fn: () -> Unit) {
        onClear = fn
    }

    fun setOnSelectedListener(fn: (String) -> Unit) {
        onSelected = fn
    }
}
