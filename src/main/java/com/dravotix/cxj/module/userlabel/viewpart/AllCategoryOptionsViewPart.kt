/*
 * Shows every user-label category except gender as a list of option rows, with an optional gender
 * selector as a header row, and collects what the user picked. The styled attribute
 * `ul_showHeader` is read first, and it decides in `initView` whether the list's adapter is
 * wrapped with the gender header. `loadData` fills `allOptions`, the same list the inner adapter
 * reads. When rows are bound, each one's `OptionsViewPart` gets that category's data and the
 * stored click callback. `getCommitData` and `isCanCommit` read the selection state from the
 * gender header and from the `selected` flags on each category's tags.
 */
package com.dravotix.cxj.module.userlabel.viewpart

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dravotix.android.util.CXJsonUtil
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.widget.recyclerview.CXRecyclerViewAdapter
import com.dravotix.android.widget.recyclerview.CXRecyclerViewAdapterHeaderAndFooterWrapper
import com.dravotix.cxj.module.userlabel.R
import com.dravotix.cxj.repository.remote.model.request.userlabel.UserLabelSelectedData
import com.dravotix.cxj.repository.remote.model.response.userlabel.UserLabelCategoryOptionsModule
import com.dravotix.cxj.repository.remote.model.response.userlabel.UserLabelRespModule

/**
 * 所有类目的选项ViewPart
 */
class AllCategoryOptionsViewPart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    companion object {
        const val TAG = "cx_user_label_options_all_view_part"
    }

    /**
     * 业务数据对象
     */
    private var data: UserLabelRespModule? = null

    /**
     * 所有类目的选项载体
     */
    private var allOptions: MutableList<UserLabelCategoryOptionsModule> = mutableListOf()

    /**
     * RV的Adapter
     */
    private lateinit var allOptionsAdapter: CXRecyclerViewAdapter<UserLabelCategoryOptionsModule, CXRecyclerViewAdapter.ViewHolder>

    /**
     * 性别布局
     */
    private var header: View? = null

    /**
     * Defaults to true. It is set from XML before `initView` runs, because `initView` uses it to
     * choose the adapter and the header.
     */
    private var showHeader = true

    init {
        LayoutInflater.from(context).inflate(R.layout.ul_all_category_options_viewpart, this, true)
        // This must happen before `initView()`, or the layout would be built with the default
        // `showHeader` value.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ulAllViewPart)
        showHeader = typedArray.getBoolean(R.styleable.ulAllViewPart_ul_showHeader, true)
        typedArray.recycle()
        initView()
    }

    /**
     * Returns null when no header was inflated, which happens when `showHeader` is false. Callers
     * then skip the gender entry.
     */
    private fun getGenderVp(): GenderOptionsViewPart? {
        header?.let { return@getGenderVp it.findViewById(R.id.ul_options_gender_govp) }
        return null
    }

    private fun initView() {
        findViewById<RecyclerView>(R.id.ul_options_all_rv).isFocusable = false
        findViewById<RecyclerView>(R.id.ul_options_all_rv).layoutManager = LinearLayoutManager(context)
        allOptionsAdapter = object : CXRecyclerViewAdapter<UserLabelCategoryOptionsModule, CXRecyclerViewAdapter.ViewHolder>(context, allOptions) {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
                val view = LayoutInflater.from(context).inflate(R.layout.ul_item_options_layout, parent, false)
                return ViewHolder(view)
            }

            @SuppressLint("SetTextI18n")
            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                // Reads from `allOptions`, the list handed to the adapter's constructor, so
                // `loadData` only has to mutate that list and notify.
                val item = allOptions[position]
                val optionsVp = holder.itemView.findViewById<OptionsViewPart>(R.id.ul_options_ovp)
                optionsVp.loadData(item)

                // 控制下方分割线的显示
                if (!showHeader) {
                    // Without the gender header, the first category row has nothing above it, so
                    // its divider is hidden. Both branches set visibility because recycled rows
                    // keep their previous state.
                    if (position == 0) {
                        holder.itemView.findViewById<View>(R.id.ul_options_interval_line_v).visibility = View.GONE
                    } else {
                        holder.itemView.findViewById<View>(R.id.ul_options_interval_line_v).visibility = View.VISIBLE
                    }
                }

                // The callback is read at bind time. Rows bound before `setOnItemClick` is called
                // get it only when they are bound again.
                onItemClick?.run {
                    holder.itemView.findViewById<OptionsViewPart>(R.id.ul_options_ovp).initOnItemClickListener(this)
                }
            }
        }

        if (showHeader) {
            val wrapperAdapter = CXRecyclerViewAdapterHeaderAndFooterWrapper(allOptionsAdapter)
            // The RecyclerView is passed only for layout params. With `attachToRoot` false, the
            // wrapper adapter places the view.
            header = LayoutInflater.from(context).inflate(R.layout.ul_item_gender_options_layout, findViewById(R.id.ul_options_all_rv), false)
            header?.run {
                wrapperAdapter.addHeaderView(this)
            }
            findViewById<RecyclerView>(R.id.ul_options_all_rv).adapter = wrapperAdapter
        } else {
            findViewById<RecyclerView>(R.id.ul_options_all_rv).adapter = allOptionsAdapter
        }
    }

    /**
     * 收集数据
     */
    fun getCommitData(): List<UserLabelSelectedData> {
        // The gender entry comes first when a header exists. Its option list is `[""]` if no
        // gender was picked, so the entry is present even without a selection.
        val list = mutableListOf<UserLabelSelectedData>()
        getGenderVp()?.run {
            list.add(UserLabelSelectedData(this.getCategoryCode(), this.getSelectedOptions()))
        }
        // Every category in the adapter's data is visited, on screen or not: the rows' toggles
        // write the selection into these tags. Only categories with a selection are collected.
        for (category in allOptions) {
            val selected = category.tags.filter { it.selected }.map { it.tagCode }
            if (selected.isNotEmpty()) {
                list.add(UserLabelSelectedData(category.categoryCode, selected))
            }
        }
        CXLogUtil.d(TAG, "所有选中的项目：${CXJsonUtil.toJson(list)}")
        return list
    }

    /**
     * 判断是否可以提交
     */
    fun isCanCommit(): Boolean {
        // Returns true if either the gender header or any category has a selection. For example,
        // with no gender picked and one tag selected in the second category, the loop logs false,
        // then true, and returns.
        getGenderVp()?.run {
            if (this.isCanCommit()) return true
        }

        for (category in allOptions) {
            val canCommit = category.tags.any { it.selected }
            CXLogUtil.d(TAG, "${category.categoryCode} commit state is -> $canCommit")
            if (canCommit) return true
        }
        return false
    }

    fun loadData(input: UserLabelRespModule) {
        CXLogUtil.d(TAG, "call loadData -> ${CXJsonUtil.toJson(input)}")
        data = input
        // Empty input keeps the previous options on screen, but `data` is still replaced. The
        // gender category is always filtered out, even when `showHeader` is false and no gender
        // selector is shown.
        if (input.data.isNotEmpty()) {
            allOptions.clear()
            input.data.forEach {
                if (it.categoryCode != "gender")
                    allOptions.add(it)
            }
        }
        allOptionsAdapter.notifyDataSetChanged()
    }

    /**
     * 请在宿主Activity执行销毁时调用
     */
    fun onDestory() {
        // Calls `onDestory` on any attached RecyclerView children that are `OptionsViewPart`
        // instances.
        data = null
        allOptions.clear()
        for (i in 0..findViewById<RecyclerView>(R.id.ul_options_all_rv).childCount) {
            val child = findViewById<RecyclerView>(R.id.ul_options_all_rv).getChildAt(i)
            if (child is OptionsViewPart) {
                child.onDestory()
            }
        }
    }

    private var onItemClick: (() -> Unit)? = null
    /**
     * Stores the callback for rows bound later and passes it straight to the gender header, if one
     * exists.
     */
    fun setOnItemClick(click: (() -> Unit)) {
        this.onItemClick = click
        this.getGenderVp()?.run {
            this.initOnItemClickListener(click)
        }
    }
}
