/*
 * Shows saved search terms as clickable tags in a flow layout and passes clear-button and tag
 * clicks to callbacks set by the owner. loadData rebuilds the tags from the given list on each
 * call, and clicks do nothing until the matching setter has stored a callback.
 */
package com.dravotix.android.mongo.module.store.search.view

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

class HistoryRecordView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

  private val TAG = "cxj_store_HistoryRecord"
  // Pixel sizes are computed once per view from dp values and reused for every tag.
  private val DP_5 = CXSystemUtil.getPxFromDp(5f).toInt()
  private val DP_10 = CXSystemUtil.getPxFromDp(10f).toInt()
  private val DP_28 = CXSystemUtil.getPxFromDp(28f).toInt()
  // Null until setOnClearListener or setOnSelectedListener is called.
  private var onClear: (() -> Unit)? = null
  private var onSelected: ((String) -> Unit)? = null

  init {
    // Inflating with attach true adds the layout to this view, which the synthetic id lookups
    // below rely on.
    LayoutInflater.from(context).inflate(R.layout.layout_shop_search_history_record, this, true)

    shop_search_clear_btn.setOnClickListener(object : CxjPreCheckOnClickListener() {
      override fun doClick(v: View) {
        CXLogUtil.d(TAG, "clear clicked! ~~")
        onClear?.invoke()
      }
    })
  }

  fun loadData(data: MutableList<String>) {

    // An empty list hides the flow without removing old tags, so they stay hidden until the next
    // non-empty call.
    if (data.isNullOrEmpty()) {
      shop_search_tag_flow.setVisibility(View.GONE)
      return
    } else {
      // Removing old tags first makes repeated calls replace the tags rather than append to them.
      shop_search_tag_flow.removeAllViews()
      shop_search_tag_flow.setVisibility(View.VISIBLE)
    }

    data?.forEach {
      val tagView = TextView(context)
      tagView.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
      tagView.setText(it)
      tagView.setTextSize(12f)
      tagView.setPadding(DP_5, DP_5, DP_5, DP_5)
      tagView.setGravity(Gravity.CENTER)
      tagView.setBackgroundResource(R.drawable.shop_search_history_record_tag_bg_selector)
      tagView.setTextColor(resources.getColorStateList(R.color.shop_search_history_record_tag_color))
      tagView.setOnClickListener(object : OnClickListener {
        override fun onClick(view: View?) {
          CXLogUtil.d(TAG, "tag[" + it + "] clicked! ")
          // The lambda captures this tag's own text, so each tag reports the term it shows.
          onSelected?.invoke(it)
        }
      })
      // Each tag has a fixed 28dp height and 10dp right and bottom margins, which space tags apart
      // along rows and between rows.
      var mlp = FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DP_28)
      mlp.setMargins(0, 0, DP_10, DP_10)

      shop_search_tag_flow.addView(tagView, mlp)
      shop_search_tag_flow.requestLayout()
      shop_search_tag_flow.invalidate()
    }

  }

  /**
   * 清空搜索历史
   */
  fun setOnClearListener(fn: () -> Unit) {
    onClear = fn
  }

  /**
   * 搜索历史点击选中
   */
  fun setOnSelectedListener(fn: (String) -> Unit) {
    onSelected = fn
  }
}
