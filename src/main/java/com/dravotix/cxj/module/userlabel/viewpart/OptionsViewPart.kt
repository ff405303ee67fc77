/*
 * A self-inflating panel that shows a category title and a two-column grid of tags the user can
 * toggle on and off. loadData puts the category's tags into the options list, and the adapter
 * binds each row from that list. A tap flips the tag's own selected flag, recomputes canCommit,
 * and then runs the callback registered through initOnItemClickListener. Callers read isCanCommit,
 * getCategoryCode and getSelectedOptions to collect the result, and onDestory drops the loaded
 * data.
 */
package com.dravotix.cxj.module.userlabel.viewpart

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.GridLayoutManager

import com.dravotix.android.util.CXJsonUtil
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXSystemUtil
import com.dravotix.android.widget.recyclerview.CXRecyclerViewAdapter
import com.dravotix.android.widget.recyclerview.CXRecyclerViewItemDecoration
import com.dravotix.cxj.module.userlabel.R
import com.dravotix.cxj.repository.remote.model.response.userlabel.UserLabelCategoryOptionsModule
import com.dravotix.cxj.repository.remote.model.response.userlabel.UserLabelTagModule

import kotlinx.android.synthetic.main.ul_category_options_viewpart.view.*
import kotlinx.android.synthetic.main.ul_item_option_layout.view.*

class OptionsViewPart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    // Only one callback is held. It runs after every toggle, once canCommit has been updated.
    private var onItemClick: (() -> Unit)? = null

    // Cached result of checkCanCommit, true when at least one tag is selected. Only loadData and
    // the item click handler refresh it.
    private var canCommit: Boolean = false
    private var categoryOptions: UserLabelCategoryOptionsModule? = null
    private lateinit var optionsAdapter: CXRecyclerViewAdapter<UserLabelTagModule, CXRecyclerViewAdapter.ViewHolder>
    // The adapter is built with this list, so loadData and onDestory change it in place with clear
    // and addAll rather than assigning a new list.
    private var options: MutableList<UserLabelTagModule> = arrayListOf()

    init {
        // Attaches the layout to this view before initView, because the synthetic child references
        // resolve against it.
        LayoutInflater.from(context).inflate(R.layout.ul_category_options_viewpart, this, true)
        initView()
    }

    private fun initView() {
        ul_options_container_rl.isFocusable = false
        ul_options_container_rl.layoutManager = GridLayoutManager(context, 2)
        // Binding reads options[position] from this view's own list.
        optionsAdapter = object : CXRecyclerViewAdapter<UserLabelTagModule, CXRecyclerViewAdapter.ViewHolder>(context, options) {
            @SuppressLint("SetTextI18n")
            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                // The selection state lives in the model's selected flag, so a recycled holder is
                // restyled from it on every bind.
                val item = options[position]
                holder.itemView.ul_option_item_label_tv.text = item.tagName
                CXLogUtil.d(TAG, "$position -> ${item.tagName}")

                // item is checked
                if (item.selected) {
                    holder.itemView.ul_option_item_container_rl.background = resources.getDrawable(R.drawable.ul_bg_option_item_selected, null)
                    holder.itemView.ul_option_item_icon_iv.setImageDrawable(resources.getDrawable(R.mipmap.ul_option_item_icon_selected, null))
                    holder.itemView.ul_option_item_label_tv.setTextColor(Color.parseColor("#ffffff"))
                    CXLogUtil.d(TAG, "$item is checked")
                } // item is unchecked
                else if (!item.selected) {
                    holder.itemView.ul_option_item_container_rl.background = resources.getDrawable(R.drawable.ul_bg_option_item_unselected, null)
                    holder.itemView.ul_option_item_icon_iv.setImageDrawable(resources.getDrawable(R.mipmap.ul_option_item_icon_unselected, null))
                    holder.itemView.ul_option_item_label_tv.setTextColor(Color.parseColor("#999999"))

                    CXLogUtil.d(TAG, "$item is unchecked")
                }

                // toggle the selection state of the clicked item
                holder.itemView.setOnClickListener {
                    // Restyles the tapped row directly and flips the model flag, so a later rebind
                    // shows the same state.
                    if (item.selected) {
                        it.ul_option_item_container_rl.background = resources.getDrawable(R.drawable.ul_bg_option_item_unselected, null)
                        it.ul_option_item_icon_iv.setImageDrawable(resources.getDrawable(R.mipmap.ul_option_item_icon_unselected, null))
                        it.ul_option_item_label_tv.setTextColor(Color.parseColor("#999999"))
                        item.selected = false
                        CXLogUtil.d(TAG, "$item is unchecked")
                    } else if (!item.selected) {
                        it.ul_option_item_container_rl.background = resources.getDrawable(R.drawable.ul_bg_option_item_selected, null)
                        it.ul_option_item_icon_iv.setImageDrawable(resources.getDrawable(R.mipmap.ul_option_item_icon_selected, null))
                        it.ul_option_item_label_tv.setTextColor(Color.parseColor("#ffffff"))
                        item.selected = true
                        CXLogUtil.d(TAG, "$item is checked")
                    }
                    // canCommit is recomputed before the callback runs, so the callback sees the
                    // new value through isCanCommit.
                    canCommit = checkCanCommit()
                    onItemClick?.invoke()
                }
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
                return ViewHolder(LayoutInflater.from(context).inflate(R.layout.ul_item_option_layout, parent, false))
            }
        }
        ul_options_container_rl.adapter = optionsAdapter
        // Adds 15dp of spacing between grid items, converted to pixels.
        ul_options_container_rl.addItemDecoration(CXRecyclerViewItemDecoration(CXSystemUtil.getPxFromDp(15F).toInt()))
    }

    fun loadData(input: UserLabelCategoryOptionsModule) {
        CXLogUtil.d(TAG, "call loadData -> ${CXJsonUtil.toJson(input)}")
        categoryOptions = input
        ul_options_title_tv.text = input.categoryName
        // If the new tags are empty, the previous options stay in the list and are shown again,
        // while the title and categoryOptions still switch to the new input.
        if (input.tags.isNotEmpty()) {
            options.clear()
            options.addAll(input.tags)
        }
        CXLogUtil.d(TAG, "options -> ${CXJsonUtil.toJson(options)}")
        optionsAdapter.notifyDataSetChanged()
        // Recomputed here because incoming tags can already be marked selected.
        canCommit = checkCanCommit()
    }

    // Returns the cached flag without scanning the options again.
    fun isCanCommit(): Boolean {
        return canCommit
    }

    fun checkCanCommit(): Boolean {
        return hasOptionSelected()
    }

    // Stops at the first selected tag and returns false for an empty list.
    fun hasOptionSelected(): Boolean {
        options.forEach {
            if (it.selected) {
                return true
            }
        }
        return false
    }

    // Null before loadData and after onDestory.
    fun getCategoryCode() = categoryOptions?.categoryCode

    // Collects tagCode values in list order. For example, tags A (selected), B and C (selected)
    // give [A.tagCode, C.tagCode], and with nothing selected the list is empty.
    fun getSelectedOptions(): List<String> {
        val selectedOptions = arrayListOf<String>()
        options.forEach {
            if (it.selected) selectedOptions.add(it.tagCode)
        }
        return selectedOptions
    }

    // After this, getCategoryCode returns null and getSelectedOptions returns an empty list.
    // canCommit keeps its last value.
    fun onDestory() {
        categoryOptions = null
        options.clear()
    }

    // Replaces any callback registered earlier.
    fun initOnItemClickListener(cb: () -> Unit) {
        onItemClick = cb
    }

    companion object {
        const val TAG = "cx_user_label_options_view_part"
    }
}
