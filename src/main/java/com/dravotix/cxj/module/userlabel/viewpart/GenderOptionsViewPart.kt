/*
 * A two-choice gender selector. Clicking either choice swaps the two icons, records 1 or 2 in
 * `selected`, recomputes `canCommit` and fires the registered callback. `getSelectedOptions` turns
 * the stored choice into the code sent with the commit data. The choice only changes through
 * clicks and is never cleared.
 */
package com.dravotix.cxj.module.userlabel.viewpart

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.dravotix.cxj.module.userlabel.R

/**
 * 选项（性别）布局封装
 */
class GenderOptionsViewPart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    companion object {
        const val TAG = "cx_user_label_options_gender_view_part"
    }

    /**
     * 当前的可提交数据状态
     */
    private var canCommit = false

    /**
     * These are the codes reported for choice 1 and choice 2.
     */
    private val vMan: String = "M"
    private val vWoman: String = "F"

    /**
     * 保存选中状态
     */
    private var selected: Int = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.ul_gender_options_viewpart, this, true)
        initView()
    }

    /**
     * Holds true once either choice has been clicked, because `selected` only moves from 0 to 1 or
     * 2.
     */
    private fun checkCanCommit(): Boolean {
        return hasOptionSelected()
    }

    private fun hasOptionSelected(): Boolean {
        return selected > 0
    }

    private fun initView() {
        // Each click updates `selected` before recomputing `canCommit` and before calling the
        // callback. A listener that queries `isCanCommit` therefore sees the new state.
        findViewById<LinearLayout>(R.id.ul_options_all_gender_1_ll).setOnClickListener {
            findViewById<ImageView>(R.id.ul_options_all_gender_1_icon_iv).setImageDrawable(resources.getDrawable(R.mipmap.ul_gender_option_man_selected, null))
            findViewById<ImageView>(R.id.ul_options_all_gender_2_icon_iv).setImageDrawable(resources.getDrawable(R.mipmap.ul_gender_option_woman_unselected, null))
            selected = 1
            canCommit = checkCanCommit()

            onItemClick?.invoke()
        }
        findViewById<LinearLayout>(R.id.ul_options_all_gender_2_ll).setOnClickListener {
            findViewById<ImageView>(R.id.ul_options_all_gender_1_icon_iv).setImageDrawable(resources.getDrawable(R.mipmap.ul_gender_option_man_unselected, null))
            findViewById<ImageView>(R.id.ul_options_all_gender_2_icon_iv).setImageDrawable(resources.getDrawable(R.mipmap.ul_gender_option_woman_selected, null))
            selected = 2
            canCommit = checkCanCommit()

            onItemClick?.invoke()
        }
    }

    fun getCategoryCode(): String {
        return "gender"
    }

    /**
     * Returns a one-element list: `selected` 1 gives `["M"]`, 2 gives `["F"]`, and 0 gives `[""]`.
     */
    fun getSelectedOptions(): List<String> {
        return mutableListOf<String>().apply {
            when (selected) {
                1 -> add(vMan)
                2 -> add(vWoman)
                else -> add("")
            }
        }
    }

    /**
     * 是否可以提交
     */
    fun isCanCommit(): Boolean {
        // Returns the flag cached at the last click rather than re-reading `selected`.
        return canCommit
    }

    private var onItemClick: (() -> Unit)? = null
    /**
     * Replaces any earlier callback. It is called by the parent's `setOnItemClick`.
     */
    fun initOnItemClickListener(cb: () -> Unit) {
        this.onItemClick = cb
    }
}
