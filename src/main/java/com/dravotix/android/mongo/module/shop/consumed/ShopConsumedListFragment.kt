/*
 * Shows the user's frequently visited shops and hands the chosen one back to the screen that
 * opened this page. goTo stores an optional callback in CXCacheManager under the TAG and KEY_SHOP
 * pair, then starts the page. Tapping a row calls doSelected, which looks up that callback, passes
 * it the shop and finishes the activity. The presenter is subscribed on each resume and asked to
 * sync again when the network comes back, and it reports results through dispShops. dispShops
 * fills shopList, the same list the adapter reads, so initView must run first, and onDestroy
 * unsubscribes and drops the stored callback.
 */
package com.dravotix.android.mongo.module.shop.consumed

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.base.CXJWithNotNetFragment
import com.dravotix.android.mongo.module.city.CityManager
import com.dravotix.android.mongo.module.shop.getWorkplaceStatusIconV53
import com.dravotix.android.mongo.module.shop.getWorkplaceStatusTxtV53
import com.dravotix.android.mongo.module.shop.getWorkstationStatusForBaoYangV53
import com.dravotix.android.mongo.module.shop.getWorkstationStatusForMeiRongV53
import com.dravotix.android.mongo.module.shop.getWorkstationStatusForXiCheV53
import com.dravotix.android.mongo.module.shop.util.ShopUtil
import com.dravotix.android.mongo.service.analytics.CXJDataCollectionV50
import com.dravotix.cxj.library.util.CXTraceUtil
import com.dravotix.cxj.library.utils.CXDialogManager
import com.dravotix.cxj.repository.remote.model.response.shop.ShopInfo
import com.dravotix.android.app.CXActivity
import com.dravotix.android.app.uiThread
import com.dravotix.android.util.CXJsonUtil
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXSystemUtil
import com.dravotix.android.util.cache.CXCacheManager
import com.dravotix.android.util.network.CXNetworkUtil
import com.dravotix.android.widget.recyclerview.CXRecyclerViewAdapter
import com.dravotix.android.widget.recyclerview.CXRecyclerViewAdapterHeaderAndFooterWrapper
import com.wefika.flowlayout.FlowLayout
import kotlinx.android.synthetic.main.fragment_shop_expensed_list.*
import kotlinx.android.synthetic.main.item_shop_expense_layout.view.*

/**
 * className: ShopConsumedListFragment<br/>
 * 单纯的常去的店列表页, 没有高亮效果
 */
class ShopConsumedListFragment : CXJWithNotNetFragment(), ShopConsumedListContract.View {
    // Created on first use, so the presenter only exists once a lifecycle callback or retry
    // touches it.
    private val presenter: ShopConsumedListContract.Presenter by lazy { ShopConsumedListPresenter(this) }
    // Lazy, so the dialog is built on the first show or hide; if dispShops runs first, its
    // hideLoading call is what creates it.
    private val loadingDialog: Dialog by lazy { CXDialogManager.createLoadingDialog(context) }
    // Assigned in initView and handed to the adapter as its data, so dispShops must change this
    // list in place rather than replace it; any access before initView throws
    // UninitializedPropertyAccessException.
    private lateinit var shopList: MutableList<ShopInfo>

    /**
     * 选择门店
     *
     * @param shop  要选中的门店对象, null表示需要清空选择
     */
    fun doSelected(shop: ShopInfo? = null) {
        // Logs the shop as JSON, or the text null when the selection is being cleared.
        CXLogUtil.d(TAG, "选择门店=> ${if (shop != null) CXJsonUtil.toJson(shop) else null}")
        // Reads back the callback that goTo stored; a missing entry gives null, so the shop is
        // dropped but the page still closes, while a stored value of another type would make the
        // cast throw.
        val cachedCallback = CXCacheManager.get(TAG, KEY_SHOP) as CXCacheManager.Callback<ShopInfo?>?
        cachedCallback?.onSuccess(shop)
        // Finishes whether or not a callback was found.
        activity?.finish()
    }

    private fun initView() {
        // Only decides the first visibility; nothing is loaded here.
        if (!CXNetworkUtil.isNetworkAvailable()) {
            no_net_view?.visibility = View.VISIBLE
        }

        // Retry from the offline view asks the presenter for the shop list again.
        no_net_view.addListener { presenter.syncShops() }

        // The empty-state button closes the page without calling the stored callback, so the
        // caller gets no result.
        tv_btn_sel_shop.setOnClickListener {
            CXLogUtil.d(TAG, "无门店-点击事件-选择服务门店")
            CXTraceUtil.trace("homepage", "freqstore", "home_map_freqstore_nostore_choose_click", CXJDataCollectionV50.genDescription(city = CityManager.getCurrentCity().cityName, desc = "无常去的店后选择服务门店"))
            activity?.finish()
        }

        //创建RecycleView
        val mLayoutManager = LinearLayoutManager(context);
        rv_shop_list.layoutManager = mLayoutManager

        // Fresh list for each view creation; the adapter below keeps this exact instance.
        shopList = arrayListOf()

        //创建RecycleView的适配器
        val shopListAdapter = object : CXRecyclerViewAdapter<ShopInfo, CXRecyclerViewAdapter.ViewHolder>(context, shopList) {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
                return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shop_expense_layout, parent, false))
            }

            @SuppressLint("SetTextI18n")
            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                // dataList is the list passed to the adapter, i.e. shopList.
                val data = dataList[position]
                // The listener is set again on every bind so a recycled row selects the shop it
                // now shows.
                holder.itemView.rl_shop_item.setOnClickListener {
                    CXLogUtil.d(TAG, "有门店-点击事件-选择门店-${data.storeName}")
                    CXTraceUtil.trace("homepage", "freqstore", "home_map_freqstore_item_click", CXJDataCollectionV50.genDescription(city = CityManager.getCurrentCity().cityName, storeId = data.storeId.toString(), desc = "常去的店"))
                    doSelected(data)
                }
                holder.itemView.item_shop_name.text = data.storeName
                holder.itemView.item_shop_distance.text = ShopUtil.getDistanceFromMe(data.distanceFromMe)
                holder.itemView.item_shop_address.text = data.address
                holder.itemView.item_shop_time.text = data.businessTime
                holder.itemView.item_shop_icon.loadImage(data.storeImage, R.drawable.item_shop_default_icon)
                // The badge appears when the shop has at least one entry in storeOrderList.
                if (data.storeOrderList.size > 0) {
                    holder.itemView.item_shop_prefer.visibility = View.VISIBLE
                } else {
                    holder.itemView.item_shop_prefer.visibility = View.GONE
                }
                // Only status 2 hides the label; any other value, e.g. 0 or 1, shows "暂不营业".
                if (data.storeStatus != 2) {
                    holder.itemView.item_shop_status.text = "暂不营业"
                    holder.itemView.item_shop_status.visibility = View.VISIBLE
                } else {
                    holder.itemView.item_shop_status.visibility = View.GONE
                }
                //洗车
                val workplaceForXiCheV53 = getWorkstationStatusForXiCheV53(data)
                // The leading spaces keep the text apart from the status icon set on the left just
                // below.
                holder.itemView.item_work1_tv.text = "  洗车" + getWorkplaceStatusTxtV53(workplaceForXiCheV53)
                // Icons are skipped while the fragment has no context, leaving any earlier
                // drawable in place.
                context?.let {
                    holder.itemView.item_work1_tv.setCompoundDrawables(getWorkplaceStatusIconV53(it, workplaceForXiCheV53), null, null, null);
                }
                //美容
                val workplaceForMeiRongV53 = getWorkstationStatusForMeiRongV53(data)
                holder.itemView.item_work2_tv.text = "  美容" + getWorkplaceStatusTxtV53(workplaceForMeiRongV53)
                context?.let {
                    holder.itemView.item_work2_tv.setCompoundDrawables(getWorkplaceStatusIconV53(it, workplaceForMeiRongV53), null, null, null);
                }
                //保养
                val workplaceForBaoYangV53 = getWorkstationStatusForBaoYangV53(data)
                holder.itemView.item_work3_tv.text = "  保养" + getWorkplaceStatusTxtV53(workplaceForBaoYangV53)
                context?.let {
                    holder.itemView.item_work3_tv.setCompoundDrawables(getWorkplaceStatusIconV53(it, workplaceForBaoYangV53), null, null, null);
                }

                // Tag sizes in px: 16dp height, 5dp side padding plus right and top margin, 1dp
                // vertical padding.
                val mHeight = CXSystemUtil.getPxFromDp(16.0f).toInt()
                val mRight = CXSystemUtil.getPxFromDp(5.0f).toInt()
                val mPadding = CXSystemUtil.getPxFromDp(1.0f).toInt()

                val serviceScopeMap = data.serviceScopeMap;
                // Only the map's values are shown; a null map gives an empty list and hides the
                // tag row.
                val tagList: MutableList<String> = serviceScopeMap?.values?.toMutableList() ?: ArrayList()
                // Natural string order keeps the tag order the same on every bind.
                tagList.sortBy { it }

                if (tagList.isNotEmpty()) {
                    holder.itemView.flow_layout.visibility = View.VISIBLE
                    // Clears tags left by the row this holder showed before, otherwise they would
                    // add up on recycling.
                    holder.itemView.flow_layout.removeAllViews()
                    tagList.forEach {
                        val tagTV = TextView(context)
                        tagTV.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        tagTV.text = it
                        tagTV.textSize = 10f
                        tagTV.setPadding(mRight, mPadding, mRight, mPadding);
                        tagTV.gravity = Gravity.CENTER;
                        tagTV.setBackgroundResource(R.drawable.shape_shop_select_tag_bg);
                        tagTV.setTextColor(Color.parseColor("#FF6600"));

                        // Fixed 16dp height; margins are 5dp on top and on the right, none on the
                        // left or bottom.
                        val params = FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, mHeight)
                        params.setMargins(0, mRight, mRight, 0);

                        holder.itemView.flow_layout.addView(tagTV, params)
                        holder.itemView.flow_layout.requestLayout();
                        holder.itemView.flow_layout.invalidate();
                    }
                } else {
                    holder.itemView.flow_layout.visibility = View.GONE
                }
            }
        }

        //使用 CXRecyclerViewAdapterHeaderAndFooterWrapper 包装 CXRecyclerViewAdapter, 添加尾布局
        val wrapperAdapter = CXRecyclerViewAdapterHeaderAndFooterWrapper(shopListAdapter)
        // Inflated against the RecyclerView for layout params only; the wrapper attaches it as the
        // footer.
        wrapperAdapter.addFootView(LayoutInflater.from(context).inflate(R.layout.item_shop_expense_footer_layout, rv_shop_list, false))

        // The wrapper, not shopListAdapter, is what dispShops notifies.
        rv_shop_list.adapter = wrapperAdapter

    }

    override fun dispShops(shops: List<ShopInfo>?) {
        // While offline the call is ignored: the loading dialog stays open and the list is not
        // touched.
        if (!CXNetworkUtil.isNetworkAvailable()) {
            return
        }

        // Runs on the UI thread so the presenter may deliver results from any thread.
        uiThread {
            hideLoading()
            no_net_view.visibility = View.GONE
            // Null or empty input shows the empty layout and leaves shopList holding its old rows.
            if (shops == null || shops.size < 1) {
                rv_shop_list.visibility = View.GONE
                ll_empty.visibility = View.VISIBLE
            } else {
                shopList.clear()
                shops?.let { shopList.addAll(it) }
                rv_shop_list.visibility = View.VISIBLE
                ll_empty.visibility = View.GONE
                // Redraws everything, including the footer, through the wrapper.
                rv_shop_list.adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun showLoading() {
        loadingDialog.show()
    }

    override fun hideLoading() {
        loadingDialog.dismiss()
    }

    // Reloads when the base fragment reports that the network is back.
    override fun netRecovery() {
        presenter.syncShops()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        CXLogUtil.d(TAG, "enter onCreateView")
        return inflater.inflate(R.layout.fragment_shop_expensed_list, container, false)
    }

    override fun onDestroy() {
        CXLogUtil.d(TAG, "enter onDestroy")
        // Stops presenter work before the view is gone.
        presenter.unSubscribe()
        // Drops the stored callback so it is not kept after the page is gone or reused by a later
        // visit, unless the screen is only being recreated.
        if (activity?.isChangingConfigurations != true) CXCacheManager.remove(TAG, KEY_SHOP)
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Safe call because the synthetic view lookup can return null once the view is torn down.
        no_net_view?.onDestroy()
        super.onDestroyView()
    }

    override fun onPause() {
        CXLogUtil.d(TAG, "enter onPause")
        super.onPause()
    }

    override fun onResume() {
        CXLogUtil.d(TAG, "enter onResume")
        super.onResume()
        // Subscribes after super on each resume, so returning to the page triggers presenter work
        // again.
        presenter.subscribe()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        CXLogUtil.d(TAG, "enter onViewCreated")
        // Set before super.onViewCreated so the base fragment has it from the start of its own
        // setup.
        pageName = "freqstore"
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    companion object {
        const val TAG = "ShopConsumedListFragment"
        /**
         * Used with TAG as the cache key in goTo, doSelected and onDestroy; all three must use the
         * same pair.
         */
        const val KEY_SHOP = "ShopExpenseListFragment_key"

        /**
         * 跳到常去的店页面
         *
         * @param activity   Calling Activity
         * @param cb         用于设置后续回调
         */
        @JvmStatic
        @JvmOverloads
        fun goTo(activity: Activity?, cb: CXCacheManager.Callback<in ShopInfo>? = null) {
            CXLogUtil.d(TAG, "跳转常去的店页面")
            // With a null cb nothing is stored, so doSelected finds only what is already cached
            // under the key, if anything.
            cb?.let { CXCacheManager.put(TAG, KEY_SHOP, it) }
            // Opens this fragment in its host activity; activity may be null and is passed as is.
            CXActivity.start(activity, ShopConsumedListFragment::class.java)
        }
    }
}
