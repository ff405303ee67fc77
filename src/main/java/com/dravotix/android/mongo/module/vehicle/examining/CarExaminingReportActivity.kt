/*
 * Loads a vehicle inspection report by its detect id and shows its entries in one RecyclerView,
 * with separate pass, fail and unchecked adapters that a radio group swaps in. onCreate builds the
 * views, reads the route parameters and calls syncReport. On success, syncReport tags each entry
 * with its category, fills the three adapters and tab counts, binds the header, picks a default
 * tab and reveals the report body. The report field is shared state: syncReport replaces it, while
 * declare and onResume do nothing while its assetId is -1. A failed fetch shows the no-network
 * layout, and its reload button runs syncReport again.
 */
package com.dravotix.android.mongo.module.vehicle.examining

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dravotix.android.mongo.MongoActivity
import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.ViewProvider
import com.dravotix.android.mongo.component.nonet.CommonWrapperView
import com.dravotix.android.mongo.module.vehicle.CarModule
import com.dravotix.android.mongo.module.vehicle.examining.adapter.ReportItemAdapter
import com.dravotix.android.mongo.util.RouterUtils
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.cache.CXCacheManager
import com.dravotix.cxj.library.utils.CXJRouter
import com.dravotix.cxj.repository.CXRepository
import com.dravotix.cxj.repository.remote.model.response.vehicle.CarExaminingReport
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * Desc：车辆检测报告
 */
class CarExaminingReportActivity : MongoActivity() {
    lateinit var mReportHeader: ReportHeader
    lateinit var mRvItems: RecyclerView
    private lateinit var mRvReportItemPassAdapter: ReportItemAdapter
    private lateinit var mRvReportItemFailAdapter: ReportItemAdapter
    private lateinit var mRvReportItemUncheckAdapter: ReportItemAdapter

    lateinit var mRgCategory: RadioGroup
    lateinit var mRbUncheck: RadioButton
    lateinit var mRbFail: RadioButton
    lateinit var mRbPass: RadioButton

    private var reportDisposable: Disposable? = null

    /**
     * Starts empty; onCreate writes detectId into it before the first fetch, and each successful
     * fetch replaces the whole object.
     */
    private var report = CarExaminingReport()
    private var index : Int? = -1

    /**
     * 申报申诉
     */
    private fun declare() {
        // Nothing is declared while assetId is -1, for example before a fetch has filled the
        // report.
        if (-1 == report.assetId) {
            return
        }
        // The report reaches ReportDeclareActivity through the cache under CarModule.TAG and the
        // key "declare", not as an intent extra.
        CXCacheManager.put(CarModule.TAG, "declare", report)
        CXJRouter.xNext(this, ReportDeclareActivity::class.java, null, Int.MIN_VALUE)
    }

    /**
     * 展开的条目超出列表底部时，滚动列表使其可见
     */
    private fun fixIfOutOfBottom(position: Int) {
        // The cast throws if the list's layout manager is not a LinearLayoutManager.
        val layoutManager = mRvItems.layoutManager as LinearLayoutManager
        val firstItemPos = layoutManager.findFirstVisibleItemPosition()

        CXLogUtil.d("rv.examining", String.format("firstItemPos = %d, position = %d", firstItemPos, position))

        // getChildAt counts only attached children, so subtracting the first visible position
        // turns an adapter position into a child index; it gives null when the item is not
        // attached.
        val view: View? = mRvItems.getChildAt(position - firstItemPos)

        if (view != null) {
            // Example: list height 800, item top 600 and bottom 950 give offset0 = 150 and offset1
            // = min(150, 600) = 150, so the list scrolls 150px. Capping at view.top keeps a tall
            // item's top from scrolling above the list's top. A fully visible item gives a
            // negative offset and returns early.
            val offset0 = view.bottom - (mRvItems.bottom - mRvItems.top)
            CXLogUtil.d("rv.examining", String.format("offset = %d", offset0))
            val offset1 = Math.min(offset0, view.top)

            if (offset1 < 0) {
                return
            }

            mRvItems.smoothScrollBy(0, offset1)
        }
    }

    private fun initView() {
        initTitleBar(R.string.title_activity_car_report, defaultLeftClickListener, View.OnClickListener { declare() }, R.string.str_car_examine_report_appeal)

        setOnReloadClickListener(CommonWrapperView.OnReloadClickListener {
            showNoNetLayout(false)
            syncReport()
        })
        mReportHeader = findViewById(R.id.fl_header)
        mRvItems = findViewById(R.id.rv_items)

        // All three adapters use the same callback, which only scrolls when an entry expands, not
        // when it collapses.
        mRvReportItemPassAdapter = ReportItemAdapter(this, ReportEntryHolder.OnExpandActionListener { position, expanded ->
            if (!expanded) {
                return@OnExpandActionListener
            }
            fixIfOutOfBottom(position)
        })
        mRvReportItemFailAdapter = ReportItemAdapter(this, ReportEntryHolder.OnExpandActionListener { position, expanded ->
            if (!expanded) {
                return@OnExpandActionListener
            }
            fixIfOutOfBottom(position)
        })
        mRvReportItemUncheckAdapter = ReportItemAdapter(this, ReportEntryHolder.OnExpandActionListener { position, expanded ->
            if (!expanded) {
                return@OnExpandActionListener
            }
            fixIfOutOfBottom(position)
        })

        mRbUncheck = findViewById(R.id.choice_uncheck)
        mRbFail = findViewById(R.id.choice_fail)
        mRbPass = findViewById(R.id.choice_pass)
        mRgCategory = findViewById(R.id.choice_category)

        // Each category keeps its own adapter, so switching tabs swaps the adapter instead of
        // reloading data.
        mRgCategory.setOnCheckedChangeListener { _, checkedId ->
            if (R.id.choice_uncheck == checkedId) {
                mRvItems.adapter = mRvReportItemUncheckAdapter
            }
            if (R.id.choice_fail == checkedId) {
                mRvItems.adapter = mRvReportItemFailAdapter
            }
            if (R.id.choice_pass == checkedId) {
                mRvItems.adapter = mRvReportItemPassAdapter
            }
        }

        // 初始化时隐藏布局
        val reportBody = findViewById<View>(R.id.ll_examining_report)
        // Stays hidden until the first successful fetch makes it visible.
        reportBody.visibility = View.INVISIBLE
    }

    private fun syncReport() {
        showProgress()
        // Disposes any earlier request so that a reload leaves only one callback that can
        // overwrite report.
        reportDisposable?.dispose()
        reportDisposable = CXRepository.getVelExaminingReport(0, report.detectId)
            .subscribe(Consumer {
                dismissProgress()

                // The response's detectId is replaced with the requested one, so a later reload
                // asks for the same report.
                it.detectId = report.detectId
                report = it

                // Category types are 1 for pass, 2 for abnormal and 3 for not checked; unchecked
                // entries also get a fixed result text.
                for (item in it.itemList) {
                    item.categoryType = 1
                }
                for (item in it.abnormalItemList) {
                    item.categoryType = 2
                }
                for (item in it.notCheckItemList) {
                    item.categoryType = 3
                    item.declareResult = "未检测"
                }
                mRvReportItemUncheckAdapter.setDatas(it.notCheckItemList)
                mRvReportItemFailAdapter.setDatas(it.abnormalItemList)
                mRvReportItemPassAdapter.setDatas(it.itemList)

                mRbPass.text = String.format(
                    "%s  %d",
                    getString(R.string.str_car_examine_report_pass),
                    it.itemList.size)
                mRbFail.text = String.format(
                    "%s  %d",
                    getString(R.string.str_car_examine_report_fail),
                    it.abnormalItemList.size)
                mRbUncheck.text = String.format(
                    "%s  %d",
                    getString(R.string.str_car_examine_report_uncheck),
                    it.notCheckItemList.size)

                mReportHeader.bind(it)

                // Default tab priority is fail, then unchecked, then pass. For example, 0 abnormal
                // and 2 unchecked entries select the unchecked tab. Checking the button fires the
                // group listener, which installs the matching adapter.
                val radio: RadioButton = if (!it.abnormalItemList.isEmpty()) {
                    mRbFail
                } else {
                    if (!it.notCheckItemList.isEmpty())
                        mRbUncheck
                    else
                        mRbPass
                }
                radio.isChecked = true

                // 显示布局
                val reportBody = findViewById<View>(R.id.ll_examining_report)
                reportBody.visibility = View.VISIBLE
            }, Consumer{
                // The no-network layout's reload listener hides it again and calls syncReport.
                showNoNetLayout(true)
                dismissProgress()
            })
    }

    override fun getViewProvider(): ViewProvider {
        return object : ViewProvider() {
            override fun getRootView(): View {
                // The layout is inflated without a parent view.
                return layoutInflater.inflate(R.layout.activity_car_examining_report, null)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()

        try {
            // If reading a parameter throws, the error is logged and the activity finishes before
            // any fetch.
            report.detectId = RouterUtils.getParamValue<Int>(this, "orderId")
            index = RouterUtils.getParamValue(this, "index")
            index = index?:-1
        } catch (e: Exception) {
            CXLogUtil.e("cx_car_CarExaminingReportActivity", "open CarExaminingReportActivity error", e)
            finish()
            return
        }
        syncReport()
    }

    override fun onResume() {
        super.onResume()
        if (-1 == report.assetId) {
            return
        }
        // Once a report is loaded, the fail and pass lists redraw each time the activity returns
        // to the foreground.
        mRvReportItemFailAdapter.notifyDataSetChanged()
        mRvReportItemPassAdapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        // Disposing first keeps a late response from touching views after destruction.
        reportDisposable?.dispose()
        super.onDestroy()
    }
}
