/*
 * Lists shops by store name in item_shop_search rows and passes the tapped row's ShopInfo to
 * onItemClickListener. The data list itself is held by the CXRecyclerViewAdapter base class, and
 * rows are built from it by position.
 */
package com.dravotix.android.mongo.module.shop.search.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravotix.android.mongo.R
import com.dravotix.cxj.repository.remote.model.response.shop.ShopInfo
import com.dravotix.android.widget.recyclerview.CXRecyclerViewAdapter

class ShopSearchAdapter(context: Context?, dataList: ArrayList<ShopInfo>, var onItemClickListener: (model: ShopInfo) -> Unit)
    : CXRecyclerViewAdapter<ShopInfo, ShopSearchAdapter.ViewHolder>(context, dataList) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_shop_search, parent, false)
        return ViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val model = dataList[position]
        holder.tv_shop_name?.text = model.storeName
        // Set again on every bind, so a recycled holder reports the shop it now shows rather than
        // the one it held before.
        holder.ll_select?.setOnClickListener { onItemClickListener.invoke(model) }
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Looked up once on first access and then cached for the holder, so rebinding a recycled
         * row skips findViewById.
         */
        val tv_shop_name : TextView? by lazy { itemView.findViewById<View>(R.id.tv_shop_name) as TextView }
        val ll_select: RelativeLayout? by lazy { itemView.findViewById<View>(R.id.ll_select) as RelativeLayout }

    }

}
