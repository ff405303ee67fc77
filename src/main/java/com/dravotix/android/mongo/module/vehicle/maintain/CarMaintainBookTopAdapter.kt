/*
 * Renders the month and mileage entries of the maintenance book as selectable rows. A row tap goes
 * through setChecked, the same path used for selecting in code: it rewrites every bean's checked
 * flag so exactly one is set, notifies the base adapter and reports the selection through
 * onItemClickListener. onBindViewHolder then colours the checked row and shows its bottom line.
 */
package com.dravotix.android.mongo.module.vehicle.maintain

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dravotix.android.mongo.R
import com.dravotix.android.widget.recyclerview.CXRecyclerViewAdapter
import com.dravotix.cxj.repository.remote.model.response.CarMaintainModel

class CarMaintainBookTopAdapter(context: Context?, dataList: ArrayList<CarMaintainModel.MileageListBean>, var onItemClickListener: (position: Int, bean: CarMaintainModel.MileageListBean) -> Unit) : CXRecyclerViewAdapter<CarMaintainModel.MileageListBean, CarMaintainBookTopAdapter.MaintainTopViewHolder>(context, dataList) {

    /**
     * Text colour of the checked row; unchecked rows use black.
     */
    val pressedColor = Color.parseColor("#0084ff")

    fun setChecked(position: Int) {
        // Out-of-range positions, including -1, are ignored without touching the flags or calling
        // the listener.
        if (position < 0 || position >= dataList.size) return
        dataList.forEachIndexed { index, mileageListBean -> mileageListBean.checked = index == position }
        val bean = dataList[position]
        notifyItemRangeChanged()
        if (bean != null)
            // Fires even when the tapped row was already checked.
            onItemClickListener(position, bean)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MaintainTopViewHolder = MaintainTopViewHolder(LayoutInflater.from(context).inflate(R.layout.item_vehicle_car_maintain_book_top, parent, false))

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: MaintainTopViewHolder, position: Int) {
        val bean = dataList[position]
        holder.monthTV?.text = "${bean?.month}个月"
        holder.distanceTV?.text = "${bean?.mileage}km"

        // A null bean or flag counts as unchecked.
        if (bean?.checked ?: false) {
            holder.monthTV?.setTextColor(pressedColor)
            holder.distanceTV?.setTextColor(pressedColor)
            holder.bottomLineView?.visibility = View.VISIBLE
        } else {
            holder.monthTV?.setTextColor(Color.BLACK)
            holder.distanceTV?.setTextColor(Color.BLACK)
            // INVISIBLE rather than GONE keeps the line's space in the layout when selection
            // moves.
            holder.bottomLineView?.visibility = View.INVISIBLE
        }

        // setChecked receives the position captured at bind time.
        holder.itemView.setOnClickListener { setChecked(position) }
    }

    class MaintainTopViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each view is looked up once per holder, on first access.
         */
        val monthTV: TextView? by lazy { itemView.findViewById(R.id.month_tv) as TextView }
        val distanceTV: TextView? by lazy { itemView.findViewById(R.id.distance_tv) as TextView }
        val bottomLineView: View? by lazy { itemView.findViewById<View>(R.id.bottom_line_view) }
    }

}
