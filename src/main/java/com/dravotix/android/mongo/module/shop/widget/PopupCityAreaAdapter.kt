package com.dravotix.android.mongo.module.shop.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.dravotix.android.mongo.R
import com.dravotix.android.util.CXSystemUtil
import com.dravotix.cxj.repository.remote.model.response.shop.CityDistrict

/** Rows of a city's districts for PopupShopAreaWindow; the selected one is marked, a tap reports the row's index. */
class PopupCityAreaAdapter(private val context: Context) : BaseAdapter() {

    interface onItemClickListener {
        fun onItemClick(index: Int)
    }

    private val areas = ArrayList<CityDistrict>()
    private var listener: onItemClickListener? = null

    fun setOnItemClickListener(l: onItemClickListener) {
        listener = l
    }

    fun setAreaList(list: List<CityDistrict>) {
        areas.clear()
        areas.addAll(list)
        notifyDataSetChanged()
    }

    override fun getCount() = areas.size

    override fun getItem(position: Int) = areas[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val row = convertView as? TextView ?: TextView(context).apply {
            val pad = CXSystemUtil.getPxFromDp(12f).toInt()
            setPadding(pad, pad, pad, pad)
        }
        val area = areas[position]
        row.text = area.districtName
        row.setTextColor(context.resources.getColor(if (area.selected) R.color.button_bg else R.color.title_bar_text, null))
        row.setOnClickListener { listener?.onItemClick(position) }
        return row
    }
}
