package com.dravotix.android.widget.recyclerview

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter over a list the caller hands in (and keeps): [add] appends and [removeAll] empties it, telling the view.
 */
abstract class CXRecyclerViewAdapter<T, VH : RecyclerView.ViewHolder>(
    val context: Context?,
    val dataList: MutableList<T>
) : RecyclerView.Adapter<VH>() {

    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int = dataList.size

    fun add(list: List<T>?) {
        if (list.isNullOrEmpty()) return
        val start = dataList.size
        dataList.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    fun removeAll() {
        val count = dataList.size
        dataList.clear()
        notifyItemRangeRemoved(0, count)
    }

    /** Rebinds every item. */
    fun notifyItemRangeChanged() = notifyItemRangeChanged(0, dataList.size)
}
