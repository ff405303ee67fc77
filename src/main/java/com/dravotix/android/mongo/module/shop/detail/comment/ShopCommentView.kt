/*
 * Shows a store's reviews in a pull-to-refresh list and loads them page by page from the
 * repository. It runs standalone (all reviews or the user's own) or embedded, where only two
 * reviews are shown. After construction, callers must set isInternal and then call init with a
 * Bundle, normally one built by getBundle. init reads the settings, sets up the title and tabs,
 * and requests labels. Embedded mode then fetches once. Standalone mode wires the SpringView
 * listeners and starts a refresh when the main queue goes idle. doRequest shares pageIndex,
 * dataList and adapter across refresh and load-more calls. onDestroy disposes both subscriptions.
 */
package com.dravotix.android.mongo.module.shop.detail.comment

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.os.MessageQueue
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.liaoinstan.springview.container.DefaultFooter
import com.liaoinstan.springview.container.DefaultHeader
import com.liaoinstan.springview.widget.SpringView
import com.dravotix.android.mongo.R
import com.dravotix.cxj.library.util.CXTraceUtil
import com.dravotix.cxj.repository.CXRepository
import com.dravotix.cxj.repository.remote.exception.CXRetrofitApiException
import com.dravotix.cxj.repository.remote.model.request.ShopCommentModel
import com.dravotix.cxj.repository.remote.model.request.ShopCommentRequestModel
import com.dravotix.cxj.repository.remote.model.request.shop.AssessRequestModel
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXSystemUtil
import com.dravotix.android.util.CXToastUtil
import com.dravotix.android.widget.titlebar.CXTitleBar

import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.fragment_shop_comment_view.view.*

/**
 * 门店评价列表视图，可展示全部评价或我的评价，也可内嵌在门店详情页中只展示少量评价
 */
open class ShopCommentView(context: Context, attrs: AttributeSet?, defStyle: Int) : LinearLayout(context, attrs, defStyle) {
    private val TAG = ShopCommentView::class.java.simpleName

    // pageSize is lazy, so it reads isInternal on first access. isInternal must be set before the
    // first doRequest, or the size stays fixed, e.g. 20 even if isInternal later becomes true.
    private val pageSize: Lazy<Int> = lazy { if (isInternal) 2 else 20 }                            // 每页条数
    // Requests ask for page pageIndex + 1: after a refresh, pageIndex 0 requests page 1, and
    // success raises it to 1.
    private var pageIndex = 0                                                                       // 已加载的页数

    // These lazies are placeholders until init replaces them with lazies that read the Bundle on
    // first access.
    private var storeId: Lazy<String> = lazy { "" }                                                 // 门店ID
    private var labelCode: Lazy<String> = lazy { "0" }                                              // 标签筛选码,不传时为0
    private var storeTitle: Lazy<String> = lazy { "" }                                              // 标题栏显示的门店名称
    var isMineNotAll: Lazy<Boolean> = lazy { false }                                                // true=我的评价,false=全部评价
    // Invoked only in embedded mode, after a refresh succeeds.
    private var onTotalCountCallback: ((assessCount: Int?) -> Unit)? = null
    // The same list is handed to every adapter built here; embedded mode clears and refills it
    // directly.
    private var dataList: ArrayList<ShopCommentModel> = ArrayList<ShopCommentModel>()

    private val DP_12 = CXSystemUtil.getPxFromDp(12F).toInt()
    private val DP_10 = CXSystemUtil.getPxFromDp(10F).toInt()
    private val DP_28 = CXSystemUtil.getPxFromDp(28F).toInt()
    private val DP_5 = CXSystemUtil.getPxFromDp(5F).toInt()

    private var disposable: Disposable? = null
    private var disposableTag: Disposable? = null

    // 内嵌在门店详情页时只展示少量评价
    var isInternal = false
    private var adapter: ShopCommentListAdapter? = null

    // Sent with each load-more trace event and post-incremented, so the first event reports 0.
    private var pullUpCount = 0
    var pageName = ""

    var category = ""

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)


    // inflateLayout is open and called during construction, so an override runs before the
    // subclass's own properties are initialized.
    init {
        inflateLayout()
    }

    // The owner must call this, or in-flight requests keep running after the view is gone.
    fun onDestroy() {
        disposable?.dispose()
        disposableTag?.dispose()
    }

    // 查询评价标签
    private fun doRequestTags() {
        // 只有全部评价才去请求标签
        if (isMineNotAll.value)
            return

        // Disposing first keeps only the latest label request alive; the success result is
        // ignored.
        disposableTag?.dispose()
        disposableTag = CXRepository.requestAssessLabel(AssessRequestModel(storeId.value))
            .subscribe({ _ ->
            }, {
                CXToastUtil.show((it as CXRetrofitApiException).displayMessage)
            })
    }

    @SuppressLint("SetTextI18n")
    private fun updateTagInfo(assessCount: Int? = null) {
        // Writes the count into whichever tab init made visible; a null count shows the label
        // without a number, e.g. "全部评价 (12)" versus "全部评价".
        if (isMineNotAll.value) {
            if (assessCount != null) {
                findViewById<TextView>(R.id.my_tv).text = "我的评价 (${assessCount})"
            } else {
                findViewById<TextView>(R.id.my_tv).text = "我的评价"
            }
        } else {
            if (assessCount != null) {
                findViewById<TextView>(R.id.car_owner_tv).text = "全部评价 (${assessCount})"
            } else {
                findViewById<TextView>(R.id.car_owner_tv).text = "全部评价"
            }
        }
    }

    /**
     * refresh 表示是否刷新,刷新时pageIndex重置为0,并且清空上次的数据
     */
    fun doRequest(refresh: Boolean) {
        // Disposing the previous list request stops a late response from appending to a list that
        // has just been reset.
        if (refresh)
            pageIndex = 0
        disposable?.dispose()
        disposable = CXRepository.requestShopCommentList(
            isMineNotAll.value, ShopCommentRequestModel(
                storeId.value, pageIndex + 1, pageSize.value, labelCode.value
            )
        ).subscribe({
            // Stops both the header and footer animations, whichever started this request.
            spring_view.onFinishFreshAndLoad()
            // The increment happens on every success, even for an empty page.
            pageIndex++
            if (refresh) {
                it?.let { response ->
                    updateTagInfo(response.assessCount)
                    // Embedded mode keeps at most the first two items (5 returned gives 2 shown)
                    // and builds a fresh adapter on each refresh.
                    if (isInternal) {
                        dataList.clear()
                        dataList.addAll(if (response.assessList.size > 2) response.assessList.subList(0, 2) else response.assessList)
                        adapter = ShopCommentListAdapter(context, category, pageName = pageName, dataList = dataList)
                        recycler_view.adapter = adapter
                        CXLogUtil.d(TAG, "recycler_view.adapter = adapter ,size=${dataList.size}")
                        onTotalCountCallback?.invoke(response.assessCount)
                    } else {
                        // Standalone mode reuses the adapter created in init; if init has not run
                        // yet, nothing is shown.
                        adapter?.removeAll()
                        adapter?.add(response.assessList)
                    }
                }
            } else {
                it?.let { response ->
                    updateTagInfo(response.assessCount)
                    adapter?.add(response.assessList)
                    if (response.assessList.isEmpty()) {
                        // The toast appears only when a load-more page is empty and the adapter
                        // already holds the total, e.g. 20 shown of 20. Without an adapter, the -1
                        // fallback keeps it hidden for any non-negative total.
                        if ((adapter?.itemCount ?: -1) >= response.assessCount) {
                            CXToastUtil.show("没有更多数据了")
                        }
                    }
                }
            }
        }, {
            // pageIndex is not advanced on failure, so the next load-more asks for the same page
            // again.
            it as CXRetrofitApiException
            CXLogUtil.e("shopdev", "请求失败", it)
            CXToastUtil.show(it.displayMessage)
            spring_view.onFinishFreshAndLoad()
        })
    }

    // A subclass can supply another layout, but it must still contain the ids looked up in init
    // and doRequest.
    open fun inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.fragment_shop_comment_view, this, true)

    }

    // @JvmOverloads lets Java callers omit the callback.
    @JvmOverloads
    fun init(arguments: Bundle?, callback: ((assessCount: Int?) -> Unit)? = null) {
        this.storeId = lazy { arguments?.getString("storeId") ?: "" }                                       // 门店ID
        this.labelCode = lazy { arguments?.getString("labelCode") ?: "0" }                                  // 标签筛选码,不传时为0
        this.storeTitle = lazy { arguments?.getString("storeTitle") ?: "" }                                 // 标题栏显示的门店名称
        // The elvis default applies only when arguments is null; getBoolean already returns false
        // for a missing key.
        this.isMineNotAll = lazy { arguments?.getBoolean("isMineNotAll") ?: false }                         // true=我的评价,false=全部评价
        this.onTotalCountCallback = callback

        // Reading storeTitle.value here forces the lazy to read the Bundle immediately.
        findViewById<CXTitleBar>(R.id.title_bar).titleText.text = storeTitle.value
        if (isMineNotAll.value) {
            pageName = "门店_我的评价页"
            category = "我的评价页"
            findViewById<TextView>(R.id.my_tv).visibility = View.VISIBLE
            findViewById<View>(R.id.line_v).visibility = View.VISIBLE
            findViewById<TextView>(R.id.car_owner_tv).visibility = View.GONE
        } else {
            pageName = "门店_门店评价页"
            category = "门店评价页"
            findViewById<TextView>(R.id.my_tv).visibility = View.GONE
            findViewById<View>(R.id.line_v).visibility = View.GONE
            findViewById<TextView>(R.id.car_owner_tv).visibility = View.VISIBLE
        }
        updateTagInfo()
        doRequestTags()

        // This check comes after the tab setup, so embedded mode overrides pageName, category and
        // the tab visibility set above.
        if (isInternal) {
            pageName = "a_门店_门店详情"
            category = "门店详情页"

            /** 内嵌时隐藏标签和标题栏 */
            findViewById<TextView>(R.id.my_tv).visibility = View.GONE
            findViewById<View>(R.id.line_v).visibility = View.GONE
            findViewById<CXTitleBar>(R.id.title_bar).visibility = View.GONE

            // Embedded mode fetches once, with no header, footer, listener or page-view trace.
            doRequest(true)
        } else {
            CXTraceUtil.trace(
                category,
                pageName,
                if (isMineNotAll.value) "store_myassess_pv" else "store_assess_pv"
            )
            /** 显示下拉刷新和底部刷新控件  */
            spring_view.header = DefaultHeader(context)
            spring_view.footer = DefaultFooter(context)
            spring_view.listener = object : SpringView.OnFreshListener {
                override fun onRefresh() {
                    doRequest(true)
                }

                override fun onLoadmore() {
                    CXTraceUtil.trace(category, pageName, "store_assess_scroller", "${pullUpCount++}")
                    doRequest(false)
                }
            }
            // This single adapter wraps dataList; each later doRequest(true) clears it and refills
            // it through removeAll and add.
            adapter = ShopCommentListAdapter(context, category, pageName = pageName, dataList = dataList)
            recycler_view.adapter = adapter
            // Returning false removes the handler after one run, so callFresh fires once the main
            // queue is idle. That triggers onRefresh, which loads the first page.
            Looper.myQueue().addIdleHandler(object : MessageQueue.IdleHandler {
                override fun queueIdle(): Boolean {
                    spring_view.callFresh()
                    return false
                }
            })
        }
    }


    companion object {

        /**
         * 获取Bundle数据
         *
         * @param storeTitle String
         * @param storeId String
         * @param labelCode String
         * @param isMineNotAll Boolean
         * @return Bundle
         */
        @JvmStatic
        fun getBundle(
                storeTitle: String,
                storeId: String,
                labelCode: String,
                isMineNotAll: Boolean
        ): Bundle {
            return Bundle().apply {
                this.putString("storeTitle", storeTitle)
                this.putString("storeId", storeId)
                // An empty labelCode is stored as "0", the same default init uses when the key is
                // missing.
                this.putString("labelCode", if (TextUtils.isEmpty(labelCode)) "0" else labelCode)
                this.putBoolean("isMineNotAll", isMineNotAll)
            }
        }
    }
}
