/*
 * Displays a read-only vertical list of service description strings. fillData copies the given
 * strings into the items list the adapter was built over and asks the adapter to redraw. Each row
 * shows one string, with no click or selection handling, so fillData is the only way the rows
 * change.
 */
package com.dravotix.android.mongo.module.order.complaint.viewpart

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.dravotix.android.mongo.R
import com.dravotix.android.widget.recyclerview.CXRecyclerViewAdapter

import kotlinx.android.synthetic.main.item_cxj_order_complaint_service.view.*
import kotlinx.android.synthetic.main.layout_cxj_order_complaint_service.view.*

/**
 * desc:维修门店投诉服务内容展示模块
 */
class CxjOrderComplaintServicePart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val TAG = "cx_order_CxjOrderComplaintServicePart"

    // Shared with the adapter created in init, so it is updated in place rather than reassigned.
    private var items: MutableList<String> = mutableListOf()

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_cxj_order_complaint_service, this, true)

        // One string per row, stacked vertically.
        cxj_order_complaint_service_rv.layoutManager = LinearLayoutManager(context)

        val adapter = object : CXRecyclerViewAdapter<String, CXRecyclerViewAdapter.ViewHolder>(context, items) {

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
                return ViewHolder(
                    LayoutInflater.from(context)
                        .inflate(R.layout.item_cxj_order_complaint_service, parent, false)
                )
            }

            @SuppressLint("SetTextI18n")
            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                val item = items[position]

                holder.itemView.cxj_order_complaint_service_item_content_tv.text = item

            }

        }

        cxj_order_complaint_service_rv.adapter = adapter
    }

    /**
     * 数据填充
     */
    fun fillData(data: List<String>?) {
        // A null list is ignored and leaves the rows as they were; an empty list clears them.
        data?.let {
            items.clear()
            items.addAll(it)
            cxj_order_complaint_service_rv.adapter?.notifyDataSetChanged()
        }
    }

}
