/*
 * Binds each CarPartsModel in the list to one row that shows its name, specification and amount in
 * three text views. onCreateViewHolder inflates the row layout and wraps it in DialogViewHolder.
 * onBindViewHolder reads the model at the position from dataList, which the CXRecyclerViewAdapter
 * base holds.
 */
package com.dravotix.android.mongo.module.vehicle.maintain

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dravotix.android.mongo.R
import com.dravotix.android.widget.recyclerview.CXRecyclerViewAdapter
import com.dravotix.cxj.repository.remote.model.response.CarPartsModel

import java.util.ArrayList

/**
 * 保养手册，查看原厂配件的弹窗的adapter
 **/
class CarMaintainBookDialogAdapter(context: Context?, dataList: ArrayList<CarPartsModel>) : CXRecyclerViewAdapter<CarPartsModel, CarMaintainBookDialogAdapter.DialogViewHolder>(context, dataList) {
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: DialogViewHolder, position: Int) {
        val model=dataList[position]
        // The safe call on model sets null text instead of throwing when the list holds a null
        // entry.
        holder.name_tv?.text=model?.name
        holder.type_tv?.text=model?.specification
        holder.size_tv?.text=model?.amount
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DialogViewHolder {
        val view= LayoutInflater.from(context).inflate(R.layout.item_car_maintain_book_dialog,parent,false)
        return DialogViewHolder(view)
    }
    class DialogViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        /**
         * Each view is looked up once per holder, on first bind, and then cached. The cast throws
         * if the id is missing from the row layout.
         */
        val name_tv:TextView? by lazy { itemView.findViewById<View>(R.id.name_tv) as TextView }
        val type_tv:TextView? by lazy { itemView.findViewById<View>(R.id.type_tv) as TextView }
        val size_tv:TextView? by lazy { itemView.findViewById<View>(R.id.size_tv) as TextView }
    }
}
