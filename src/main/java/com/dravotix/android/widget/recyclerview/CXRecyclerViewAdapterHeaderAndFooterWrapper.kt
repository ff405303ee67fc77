package com.dravotix.android.widget.recyclerview

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Shows header views before and footer views after the items of the wrapped adapter.
 */
@Suppress("UNCHECKED_CAST")
class CXRecyclerViewAdapterHeaderAndFooterWrapper(private val innerAdapter: RecyclerView.Adapter<out RecyclerView.ViewHolder>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_HEADER = 100000
        private const val TYPE_FOOTER = 200000
    }

    private val headers = ArrayList<View>()
    private val footers = ArrayList<View>()

    init {
        innerAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = notifyDataSetChanged()
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = notifyItemRangeChanged(positionStart + headers.size, itemCount)
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = notifyItemRangeInserted(positionStart + headers.size, itemCount)
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = notifyItemRangeRemoved(positionStart + headers.size, itemCount)
        })
    }

    fun addHeaderView(view: View) {
        headers.add(view)
        notifyDataSetChanged()
    }

    fun addFootView(view: View) {
        footers.add(view)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = headers.size + innerAdapter.itemCount + footers.size

    override fun getItemViewType(position: Int): Int = when {
        position < headers.size -> TYPE_HEADER + position
        position >= headers.size + innerAdapter.itemCount -> TYPE_FOOTER + position - headers.size - innerAdapter.itemCount
        else -> innerAdapter.getItemViewType(position - headers.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when {
        viewType >= TYPE_FOOTER -> CXRecyclerViewAdapter.ViewHolder(footers[viewType - TYPE_FOOTER])
        viewType >= TYPE_HEADER -> CXRecyclerViewAdapter.ViewHolder(headers[viewType - TYPE_HEADER])
        else -> innerAdapter.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val inner = position - headers.size
        if (inner < 0 || inner >= innerAdapter.itemCount) return
        (innerAdapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).onBindViewHolder(holder, inner)
    }
}
