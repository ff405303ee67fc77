/*
 * Contract for reporting that a list item moved between positions or was dismissed at a position.
 */
package com.dravotix.library.widget.recyclerview.helper

interface CXRecyclerViewItemTouchHelperAdapter {
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean
    fun onItemDismiss(position: Int)
}
