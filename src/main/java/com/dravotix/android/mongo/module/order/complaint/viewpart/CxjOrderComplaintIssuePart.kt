/*
 * Shows complaint issues in a three-column grid and lets the user pick one by tapping it. fillData
 * loads the issues into the items list that the adapter was built over. A tap calls selectIssue,
 * which rewrites every item's selected flag and redraws the grid. getSelectedIssue and hasSelected
 * read those flags back, so the selection lives only in the CxjOrderIssue objects themselves. The
 * list is always changed in place and followed by notifyDataSetChanged, never reassigned.
 */
package com.dravotix.android.mongo.module.order.complaint.viewpart

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager

import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.widget.recyclerview.SpaceItemDecoration
import com.dravotix.cxj.repository.remote.model.response.order.CxjOrderIssue
import com.dravotix.android.widget.recyclerview.CXRecyclerViewAdapter

import kotlinx.android.synthetic.main.item_cxj_order_complaint_issue.view.*
import kotlinx.android.synthetic.main.layout_cxj_order_complaint_issue.view.*

/**
 * desc:维修门店投诉内容选择模块
 */
class CxjOrderComplaintIssuePart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val TAG = "cx_order_CxjOrderComplaintIssuePart"

    // Passed to the adapter at construction and read in onBindViewHolder, so fillData clears and
    // refills this same instance instead of assigning a new list.
    private var items: MutableList<CxjOrderIssue> = mutableListOf()

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_cxj_order_complaint_issue, this, true)

        // Three issues per row.
        cxj_order_complaint_issue_rv.layoutManager = GridLayoutManager(context, 3)
        cxj_order_complaint_issue_rv?.addItemDecoration(SpaceItemDecoration(30))

        val adapter = object : CXRecyclerViewAdapter<CxjOrderIssue, CXRecyclerViewAdapter.ViewHolder>(context, items) {

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
                return ViewHolder(
                    LayoutInflater.from(context)
                        .inflate(R.layout.item_cxj_order_complaint_issue, parent, false)
                )
            }

            @SuppressLint("SetTextI18n")
            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                val item = items[position]
                // The listener is set again on every bind, so a recycled row reports the code of
                // the item now at this position.
                holder.itemView.cxj_order_complaint_issue_item_content_tv.setOnClickListener {
                    selectIssue(item.code)
                }

                holder.itemView.cxj_order_complaint_issue_item_content_tv.text = item.message

                // selected is a nullable Boolean, so only an explicit true or false picks a style;
                // null changes neither the background nor the text color.
                if (item.selected == true) {
                    holder.itemView.cxj_order_complaint_issue_item_content_tv.background =
                        resources.getDrawable(R.drawable.bg_order_complaint_issue_item_selected)
                    holder.itemView.cxj_order_complaint_issue_item_content_tv.setTextColor(resources.getColor(R.color.cxj_order_complaint_issue_selected))
                } else if (item.selected == false) {
                    holder.itemView.cxj_order_complaint_issue_item_content_tv.background =
                        resources.getDrawable(R.drawable.bg_order_complaint_issue_item_unselected)
                    holder.itemView.cxj_order_complaint_issue_item_content_tv.setTextColor(resources.getColor(R.color.cxj_order_complaint_issue_unselected))
                }

            }

        }

        cxj_order_complaint_issue_rv.adapter = adapter
    }

    // Selection works by code: each item whose code equals the tapped one becomes true and every
    // other becomes false, e.g. tapping B in [A, B, C] gives false, true, false; the whole grid is
    // then redrawn to show it.
    private fun selectIssue(code: String?) {
        items.forEach {
            if (it.code == code) {
                it.selected = true
            } else {
                it.selected = false
            }
        }
        cxj_order_complaint_issue_rv.adapter?.notifyDataSetChanged()
    }

    /**
     * 数据填充
     */
    fun fillData(data: List<CxjOrderIssue>?) {
        // A null list is ignored and keeps the current items and selection; a non-null list, even
        // an empty one, replaces them and drops any selection.
        data?.let {
            items.clear()
            items.addAll(it)
            cxj_order_complaint_issue_rv.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * 是否选中了投诉内容
     */
    fun hasSelected(): Boolean {
        return getSelectedIssue() != null
    }

    /**
     * 获取选择的投诉选项
     */
    fun getSelectedIssue(): CxjOrderIssue? {
        // Returns the first item flagged true, or null when none is, which includes an empty list;
        // hasSelected depends on that null.
        items.forEach {
            if (it.selected == true) {
                return it
            }
        }
        return null
    }

}
