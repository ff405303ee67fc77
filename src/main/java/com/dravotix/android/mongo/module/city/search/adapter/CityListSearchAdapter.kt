/*
 * Shows a list of City entries as RecyclerView rows, using the dataList and context held by the
 * base adapter. Each row shows the display name and an optional store count, and has a clickable
 * area that passes the bound City to the callback given at construction. Rows come from
 * item_city_list_search, and their views are looked up lazily.
 */
package com.dravotix.android.mongo.module.city.search.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dravotix.android.mongo.R
import com.dravotix.android.widget.recyclerview.CXRecyclerViewAdapter
import com.dravotix.cxj.repository.remote.model.response.citylist.City

import java.util.ArrayList

class CityListSearchAdapter(
        context: Context?,
        dataList: ArrayList<City>,
        var onItemClickListener: (City) -> Unit
) : CXRecyclerViewAdapter<City, CityListSearchAdapter.ViewHolder>(context, dataList) {
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = dataList[position]

        holder.tv_city_name?.text = data.displayName
        // An empty or null storeNum sets empty text, so a recycled row never keeps a stale count;
        // "12" becomes "12家".
        holder.tv_city_count?.text = if (!TextUtils.isEmpty(data.storeNum)) {
            data.storeNum + "家"
        } else ""
        // The listener captures this position's City, and rebinding the row replaces the listener.
        holder.ll_select?.setOnClickListener {
            onItemClickListener.invoke(data)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_city_list_search, parent, false))

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // Each lookup runs findViewById once, on first access, and is then cached for the holder's
        // lifetime.
        val tv_city_name: TextView? by lazy { itemView.findViewById<View>(R.id.tv_city_name) as TextView }
        val ll_select: RelativeLayout? by lazy { itemView.findViewById<View>(R.id.ll_select) as RelativeLayout }
        val tv_city_count: TextView? by lazy { itemView.findViewById<View>(R.id.item_city_search_shop_count) as TextView }
    }
}
