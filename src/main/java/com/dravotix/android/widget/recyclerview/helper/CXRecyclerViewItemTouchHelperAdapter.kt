package com.dravotix.android.widget.recyclerview.helper

/**
 * RecyclerView Item Move & Dismiss Adapter Class
 *
 */
interface CXRecyclerViewItemTouchHelperAdapter {

    /**
     * Item Move Animation
     */
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean

    /**
     * Item Dismiss Animation
     */
    fun onItemDismiss(position: Int)

}
