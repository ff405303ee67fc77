/*
 * Hosts a bottom tab bar with a ViewPager of fragments, leaving subclasses to supply the pages,
 * titles, icons and per-tab views. onCreate inflates the layout and runs init, which wires the
 * adapter to the pager and the TabLayout to the pager, and sizes the middle slot. It then swaps in
 * the custom tab views with touch interception, forwards tab selection to tabChanged, and finally
 * adds the middle view. The middle button's visibility and click listener are set later through
 * the public setters, which share the isMiddleTabBtnEnable flag.
 */
package com.dravotix.android.app

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.dravotix.android.R
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXSystemUtil
import com.dravotix.android.widget.CXAppBaseFragmentViewPagerAdapter
import kotlinx.android.synthetic.main.cx_activity_main_tab.*

abstract class CXBaseTabActivity : CXBaseActivity() {


    companion object {

        const val TAG = "CXAppBaseTabActivity"
    }

    /**
     * 自定义底部标签
     */
    abstract fun genTabView(position: Int): View

    // Defaults to an empty View, so the middle slot shows nothing unless a subclass overrides it.
    open fun genMiddleTabView(): View = View(this)

    /**
     * 是否拦截tab点击事件（针对中间tab按钮）
     */
    abstract fun interceptTabClick(pos: Int): Boolean

    open fun tabChanged(tab: TabLayout.Tab?) {
        CXLogUtil.d(TAG, "call tabChanged")
    }

    /**
     * tab图标
     */

    abstract fun getTabIcons(): Array<Int>

    abstract fun getTabTitles(): Array<String>

    abstract fun getPages(): Array<Fragment>

    // Takes the larger of the two array sizes, e.g. 4 titles and 5 icons give 5. In this class it
    // is only read by the log line in init.
    @JvmField
    val tabCount = Math.max(getTabTitles().size, getTabIcons().size)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cx_activity_main_tab)

        init()

    }

    private fun init() {
        CXLogUtil.d(TAG, "init tab-count:$tabCount tabTitle-size:${getTabTitles().size} tabImg-size:${getTabIcons().size}  page-size:${getPages().size}")

        // Keeps every page other than the current one alive, e.g. 4 pages give a limit of 3, so
        // switching tabs does not recreate fragments.
        cx_main_tab_vp.offscreenPageLimit = getPages().size - 1
        cx_main_tab_vp.adapter = CXAppBaseFragmentViewPagerAdapter(supportFragmentManager, getPages())

        // The tabs exist only after this call, so fillTab and initTabEvent must run after it.
        cx_main_tab_tl.setupWithViewPager(cx_main_tab_vp)

        val params = cx_main_tab_middle_btn_fl.layoutParams
        // The middle slot takes one fifth of the screen width, e.g. 1080 px gives 216 px, matching
        // one slot of a five-slot bar.
        params.width = CXSystemUtil.getScreenWidth() / 5
        cx_main_tab_middle_btn_fl.layoutParams = params

        fillTab()

        initTabEvent()

        fillMiddleTab()
    }

    private fun fillMiddleTab() {
        cx_main_tab_middle_btn_fl.addView(genMiddleTabView())
    }

    private fun fillTab() {
        // Loops over the tabs the TabLayout built from the adapter, not over the tabCount field.
        for (i in 0 until cx_main_tab_tl.tabCount) {
            cx_main_tab_tl.getTabAt(i)?.let { tab ->
                tab.customView = genTabView(i)

                // The custom view's parent is the tab's own view, so the touch listener covers the
                // whole tab area.
                val tabItem = tab.customView!!.parent as View
                tabItem.tag = i
                tabItem.setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_UP) {
                        CXLogUtil.d(TAG, "tag:$i action up!")
                        // Returning true on ACTION_UP consumes the release, so the tab is not
                        // selected; false lets the normal click and selection go ahead.
                        if (interceptTabClick(i)) {
                            return@setOnTouchListener true
                        }
                    }
                    false
                }
            }

        }
    }

    private fun initTabEvent() {
        cx_main_tab_tl.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(p0: TabLayout.Tab?) {
                tabChanged(p0)
            }

            override fun onTabReselected(p0: TabLayout.Tab?) {
            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {
            }

        })
    }


    /**
     * 下标从0开始
     */
    fun selectTab(idx: Int) {
        // An out-of-range index yields null and does nothing.
        cx_main_tab_tl.getTabAt(idx)?.select()
    }


    @JvmField
    var isMiddleTabBtnEnable = false

    fun isMiddleTabBtnEnable() = isMiddleTabBtnEnable

    /**
     * 中间btn一般在tab数量为奇数时才设置
     */
    fun setMiddleTabBtnEnable(value: Boolean) {
        if (value) {
            cx_main_tab_middle_btn_fl.visibility = View.VISIBLE
        } else {
            cx_main_tab_middle_btn_fl.visibility = View.GONE
        }
        isMiddleTabBtnEnable = value
    }

    fun setMiddleBtnOnClickListener(click: View.OnClickListener) {
        // The listener is attached only if the button is already enabled, so
        // setMiddleTabBtnEnable(true) must be called first or the listener is dropped.
        if (isMiddleTabBtnEnable) {
            cx_main_tab_middle_btn_fl.setOnClickListener(click)
        }
    }

    fun setPageNoScroll(value: Boolean) {
        cx_main_tab_vp.noScroll = value
    }
}
