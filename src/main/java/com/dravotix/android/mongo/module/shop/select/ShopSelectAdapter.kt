/*
 * Feeds an ExpandableListView where each ShopSelectAreaModel is a group row and each entry of its
 * shopList is a child row. Selection lives in the pair checkedGroupPosition and
 * checkedChildPosition, which a caller sets before calling notifyDataSetChanged. getChildView
 * reads that pair to show the check mark and service tags on the checked row only, and checkedShop
 * resolves the same pair to a ShopInfo. Group rows show the area name and an arrow picked from the
 * model's expand flag, which the caller keeps up to date. Rows are recycled through holder objects
 * kept in each View's tag.
 */
package com.dravotix.android.mongo.module.shop.select

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView
import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.module.shop.select.model.ShopSelectAreaModel
import com.dravotix.android.mongo.module.shop.select.model.ShopSelectShopModel
import com.dravotix.cxj.repository.remote.model.response.shop.ShopInfo
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXSystemUtil
import com.wefika.flowlayout.FlowLayout

class ShopSelectAdapter(val context: Context, val dataList: List<ShopSelectAreaModel>) : BaseExpandableListAdapter() {

    /**
     * Pixel sizes are computed once per adapter: 16dp is the tag chip height, 5dp the chip padding
     * and margins, and 1dp the chip's vertical padding.
     */
    val DP_16: Int = CXSystemUtil.getPxFromDp(16f).toInt()
    val DP_5: Int = CXSystemUtil.getPxFromDp(5f).toInt()
    val DP_1: Int = CXSystemUtil.getPxFromDp(1f).toInt()

    // Always derived from the checked positions; the setter value is never read back
    var checkedShop: ShopInfo? = null
        get() = dataList.getOrNull(checkedGroupPosition)?.shopList?.getOrNull(checkedChildPosition)?.shopModel

    /**
     * IDs are plain positions (see getGroupId and getChildId), so they stay stable only while
     * dataList keeps its order and size.
     */
    override fun hasStableIds(): Boolean = true

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true

    /**
     * -1 means nothing is checked: no child position matches it in getChildView, and getOrNull
     * makes checkedShop null.
     */
    var checkedGroupPosition = -1
    var checkedChildPosition = -1

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        // A recycled view is reused only if it carries a holder tag; otherwise a fresh row is
        // inflated and gets a ChildViewHolder, so the findViewById lookups run once per inflated
        // row.
        val contentView = convertView?.takeIf { it.tag != null }
                ?: LayoutInflater.from(context).inflate(R.layout.item_child_shop_select_for_map, parent, false).apply {
                    var textView = findViewById<TextView>(R.id.text_child_tv)
                    var checkedImage = findViewById<ImageView>(R.id.checked_iv)
                    var flowLayout = findViewById<FlowLayout>(R.id.flow_layout)
                    tag = ChildViewHolder(textView, checkedImage, flowLayout)
                }
        val viewHolder = contentView.tag as ChildViewHolder
        viewHolder.run {
            val child = getChild(groupPosition, childPosition)
            textView.text = child.shopModel.storeName

            // Because rows are recycled, each branch sets the visibility of both the check mark
            // and the flow layout, so no state is left over from a row's earlier use. Example:
            // with (1,2) checked, child (1,2) shows the mark and tags, while child (1,0) hides
            // both.
            if (checkedGroupPosition == groupPosition && checkedChildPosition == childPosition) {
                checkedImage.visibility = View.VISIBLE
                // Tags are the values of serviceScopeMap in its iteration order. A null or empty
                // map leaves the list empty, and the else branch then hides the flow layout.
                val tagList = child.shopModel.serviceScopeMap?.values?.toMutableList() ?: mutableListOf()
                CXLogUtil.e("shopdev","tagList=$tagList")
                if (tagList.isNotEmpty()) {
                    flowLayout.visibility=View.VISIBLE
                 // A recycled row may still hold the previous shop's chips, so they are cleared
                 // before new ones are added.
                 flowLayout.removeAllViews()
                    tagList.forEach { tag->
                        val tagView = TextView(context).apply {
                            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            text = tag
                            textSize = 10f
                            setPadding(DP_5, DP_1, DP_5, DP_1)
                            gravity = Gravity.CENTER
                            setBackgroundResource(R.drawable.shape_shop_select_tag_bg)
                            setTextColor(Color.parseColor("#FF6600"))
                        }
                        // Each chip is 16dp tall, wraps its text width, and has 5dp of space above
                        // it and to its right.
                        flowLayout.addView(
                                tagView,
                                FlowLayout.LayoutParams(
                                        ViewGroup.LayoutParams.WRAP_CONTENT,
                                        DP_16).apply {
                                    setMargins(0, DP_5, DP_5, 0)
                                }
                        )
                        flowLayout.requestLayout()
                        flowLayout.invalidate()
                    }

                } else {
                    flowLayout.visibility=View.GONE
                }
            } else {
                // INVISIBLE keeps the check mark's space in the layout, while GONE collapses the
                // tag area completely.
                checkedImage.visibility = View.INVISIBLE
                flowLayout.visibility=View.GONE
            }
        }

        return contentView
    }

    /**
     * An out-of-range groupPosition throws here, as getGroup and getChild also do, because none of
     * them bounds-check.
     */
    override fun getChildrenCount(groupPosition: Int): Int = dataList[groupPosition].shopList.size

    override fun getGroupCount(): Int = dataList.size

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        // Uses the same tag-based reuse as getChildView, but with a GroupViewHolder.
        val contentView = convertView?.takeIf { it.tag != null }
                ?: LayoutInflater.from(context).inflate(R.layout.item_group_shop_select_for_map, parent, false).apply {
                    var textView = findViewById<TextView>(R.id.text_tv)
                    var arrowImage = findViewById<ImageView>(R.id.arrow_iv)
                    tag = GroupViewHolder(textView, arrowImage)
                }
        val viewHolder = contentView.tag as GroupViewHolder

        viewHolder.run {
            val group = getGroup(groupPosition)
            textView.text = group.areaName
            // The adapter never changes expand itself. The arrow is correct only because the
            // fragment's expand and collapse listeners set the flag before the group row is
            // redrawn.
            arrowImage.setImageResource(if (group.expand) R.drawable.arrow_up_gray else R.drawable.arrow_gray_down)
        }

        return contentView
    }

    override fun getChild(groupPosition: Int, childPosition: Int): ShopSelectShopModel = dataList[groupPosition].shopList[childPosition]

    override fun getGroup(groupPosition: Int): ShopSelectAreaModel = dataList[groupPosition]

    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()


    /**
     * Holders live in View.tag, so the casts in getChildView and getGroupView depend on each
     * layout keeping its own holder type.
     */
    class ChildViewHolder(var textView: TextView, var checkedImage: ImageView,var flowLayout:FlowLayout)
    class GroupViewHolder(var textView: TextView, var arrowImage: ImageView)
}
