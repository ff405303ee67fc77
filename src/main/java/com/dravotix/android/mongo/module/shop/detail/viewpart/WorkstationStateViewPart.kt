/*
 * Shows a horizontal row of workstation cards. Each card has a name and a status image, label and
 * icon, all looked up from stationStatus by helper functions. The adapter is built once in
 * initView over the items list. loadData refills that list in place and calls
 * notifyDataSetChanged; null or empty input leaves the previous cards on screen. onDestory only
 * empties the list.
 */
package com.dravotix.android.mongo.module.shop.detail.viewpart

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.module.shop.getWorkplaceStatusIconV53
import com.dravotix.android.mongo.module.shop.getWorkplaceStatusTxtV53
import com.dravotix.android.mongo.module.shop.getWorkstationStatusImgV53
import com.dravotix.cxj.repository.remote.model.response.shop.WorkstationInfo
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXSystemUtil
import com.dravotix.android.widget.recyclerview.CXRecyclerViewAdapter

import kotlinx.android.synthetic.main.item_shop_detail_workstations_layout.view.*
import kotlinx.android.synthetic.main.layout_store_detail_workstation_layer.view.*

class WorkstationStateViewPart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    companion object {
        const val TAG = "cx_store_detail_workstations"
    }

    // loadData clears and refills this list in place rather than reassigning it; this list is what
    // the adapter was given.
    private var items: MutableList<WorkstationInfo> = mutableListOf()

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_store_detail_workstation_layer, this, true)
        initView()
    }

    private fun initView() {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        this.store_detail_item_container_rv.layoutManager = layoutManager
        // Must run before the adapter is created so the adapter receives this ArrayList and not
        // the initializer's list.
        this.items = ArrayList()
        this.store_detail_item_container_rv.adapter = object : CXRecyclerViewAdapter<WorkstationInfo, CXRecyclerViewAdapter.ViewHolder>(context, items) {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
                    ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shop_detail_workstations_layout, parent, false))

            @SuppressLint("SetTextI18n")
            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                val data = dataList[position]
                // The width is (screen width − 30 dp) / 5, so five cards share the row. For
                // example, on a 1080 px screen where 30 dp is 90 px, (1080 − 90) / 5 = 198 px per
                // card.
                holder.itemView.layoutParams.width = (CXSystemUtil.getScreenWidth() - CXSystemUtil.getPxFromDp(30f).toInt()) / 5
                holder.itemView.store_detail_workstation_name.text = data.stationName
                holder.itemView.store_detail_item_workstation_status_img_iv.background = resources.getDrawable(getWorkstationStatusImgV53(data.stationStatus))
                // The leading space separates the text from the status icon placed on its left
                // below.
                holder.itemView.store_detail_workstation_status_label_tv.text = " " + getWorkplaceStatusTxtV53(data.stationStatus)
                context?.run {
                    holder.itemView.store_detail_workstation_status_label_tv.setCompoundDrawables(getWorkplaceStatusIconV53(this, data.stationStatus), null, null, null)
                }
            }
        }
    }

    // The whole list is logged before the check. Null or empty data skips the update, so old cards
    // are kept.
    fun loadData(data: List<WorkstationInfo>?) {
        CXLogUtil.d(TAG, "门店详情-加载工位状态:\n ${data?.toString()}")
        data?.run {
            if (isNotEmpty()) {
                items.clear()
                items.addAll(data)
                this@WorkstationStateViewPart.store_detail_item_container_rv.adapter?.notifyDataSetChanged()
            }
        }
    }

    // Only clears the list; the adapter is not notified here.
    fun onDestory() {
        this.items.clear()
    }
}
