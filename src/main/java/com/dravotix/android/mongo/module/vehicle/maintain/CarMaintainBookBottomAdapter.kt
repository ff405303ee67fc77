/*
 * A RecyclerView adapter for the service items below the maintenance book. Each cell is sized from
 * the screen width. Cells whose code is in checkServiceList show a tip marker. Clicks report the
 * position and model to onItemClickListener, and empty models bind as blank, unclickable cells.
 */
package com.dravotix.android.mongo.module.vehicle.maintain

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dravotix.android.mongo.R
import com.dravotix.android.util.CXSystemUtil
import com.dravotix.android.widget.recyclerview.CXRecyclerViewAdapter
import com.dravotix.cxj.library.image.MongoImageLoader
import com.dravotix.cxj.repository.remote.model.response.CarMaintainModel

/**
 * <p/>Description : 保养手册底部的服务项列表
 */
class CarMaintainBookBottomAdapter(context: Context?, dataList: ArrayList<CarMaintainModel.ServiceListBean>, var onItemClickListener: (Int, CarMaintainModel.ServiceListBean) -> Unit) : CXRecyclerViewAdapter<CarMaintainModel.ServiceListBean, CarMaintainBookBottomAdapter.MaintainBottomViewHolder>(context, dataList) {

    /**
     * Codes of services to mark with the tip; changing it only shows after the adapter is
     * notified.
     */
    var checkServiceList = ArrayList<String>()

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: MaintainBottomViewHolder, position: Int) {
        // A cell's height is a third of the screen width, e.g. 1080px wide gives 360px cells.
        holder.itemView?.layoutParams?.height = (CXSystemUtil.getScreenWidth() / 3.0).toInt()
        val model = dataList[position]

        // Empty models are bound as a blank cell with no click listener.
        if (!model.isEmpty) {
            holder.name_tv?.text = model.name
            holder.icon_iv?.let {
                MongoImageLoader.loadImage(it, model.icon, R.drawable.default_icon)
            }

            // INVISIBLE rather than GONE keeps the tip's space, so the cell layout does not shift.
            when (model.code in checkServiceList) {
                true -> {
                    holder.tip_tv?.visibility = View.VISIBLE
                }

                false -> {
                    holder.tip_tv?.visibility = View.INVISIBLE
                }
            }

            // The position is captured when bound; it is not re-read at click time.
            holder.itemView?.setOnClickListener {
                onItemClickListener.invoke(position, model)
            }
        } else {
            // Every field is reset because holders are reused and would otherwise keep a previous
            // item's text, icon, tip and click listener.
            holder.name_tv?.text = ""
            holder.icon_iv?.setImageDrawable(null)
            holder.tip_tv?.visibility = View.INVISIBLE
            holder.itemView?.setOnClickListener(null)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MaintainBottomViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_vehicle_car_maintain_book_bottom, parent, false)
        return MaintainBottomViewHolder(view)
    }

    class MaintainBottomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The lookups run lazily once per holder and are then cached; the non-safe casts throw if
         * the view is missing.
         */
        val icon_iv: ImageView? by lazy { itemView.findViewById<View>(R.id.icon_iv) as ImageView }
        val name_tv: TextView? by lazy { itemView.findViewById<View>(R.id.name_tv) as TextView }
        val tip_tv: View? by lazy { itemView.findViewById<View?>(R.id.tip_tv) }

    }
}
