/*
 * Shows a pull-to-refresh list of shops, each with its status, label, workstation states and
 * service tags, plus a district filter popup and search and map buttons in the title bar. User
 * actions and lifecycle hooks call loadShops or loadDistricts on the presenter. Results come back
 * through the contract's view methods refreshShopList, refreshCityDistrictList, showLoading and
 * hideLoading. Reloads go over RxBus: pull-to-refresh, the retry view and network recovery post
 * ReloadStoresEvent, and a received StoresReloadedEvent makes bindEvent's handler load shops
 * again. The district popup is built lazily on the first filter tap, and whether it exists decides
 * if districts are reloaded when stores or the city change.
 */
package com.dravotix.android.mongo.module.shop.serviceable

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.base.CXJWithNotNetTabFragment
import com.dravotix.android.mongo.MongoApplication
import com.dravotix.android.mongo.module.city.CityManager
import com.dravotix.android.mongo.module.event.ReloadStoresEvent
import com.dravotix.android.mongo.module.event.StoresReloadedEvent
import com.dravotix.android.mongo.event.SwitchSkinEvent
import com.dravotix.android.mongo.module.home.util.ColorUtil
import com.dravotix.android.mongo.module.main.MainManager
import com.dravotix.android.mongo.module.store.MapActivity
import com.dravotix.android.mongo.module.shop.getShopItemLabelBg
import com.dravotix.android.mongo.module.shop.getWorkplaceStatusIconV53
import com.dravotix.android.mongo.module.shop.getWorkplaceStatusTxtV53
import com.dravotix.android.mongo.module.shop.getWorkstationStatusForBaoYangV53
import com.dravotix.android.mongo.module.shop.getWorkstationStatusForMeiRongV53
import com.dravotix.android.mongo.module.shop.getWorkstationStatusForXiCheV53
import com.dravotix.android.mongo.module.store.search.SearchFragment
import com.dravotix.android.mongo.module.shop.util.ShopUtil
import com.dravotix.android.mongo.module.shop.widget.PopupShopAreaWindow
import com.dravotix.android.mongo.module.shop.widget.PopupClickListener
import com.dravotix.android.mongo.service.analytics.CXJAnalyticsCenter
import com.dravotix.android.mongo.widget.roundlayout.RoundAngleImageView
import com.dravotix.cxj.library.utils.CXDialogManager
import com.dravotix.cxj.repository.remote.model.response.citylist.City
import com.dravotix.cxj.repository.remote.model.response.shop.CityDistrict
import com.dravotix.cxj.repository.remote.model.response.shop.ShopInfo
import com.dravotix.android.app.CXBaseFragment
import com.dravotix.android.app.uiThread
import com.dravotix.android.util.CXJsonUtil
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXSystemUtil
import com.dravotix.android.util.cache.CXCacheManager
import com.dravotix.android.util.network.CXNetworkUtil
import com.dravotix.android.util.rx.RxBus
import com.dravotix.android.widget.recyclerview.CXRecyclerViewAdapter
import com.dravotix.android.widget.recyclerview.CXRecyclerViewAdapter.ViewHolder
import com.wefika.flowlayout.FlowLayout

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_shop_select.*

class ShopTabListFragment : CXJWithNotNetTabFragment(),
        ShopSelectServiceableContract.View, CXBaseFragment.OnBackPressedListener {
    // Built on first access with this fragment as its view; subscribe is called at the end of
    // onViewCreated and unSubscribe in onDestroy.
    val presenter: ShopSelectServiceableContract.Presenter by lazy {
        ShopSelectServiceablePresenter(this)
    }
    // Built on first use from whatever context the fragment has at that moment, which happens on
    // the first showLoading or hideLoading call.
    private val loadingDialog: Dialog by lazy {
        CXDialogManager.createLoadingDialog(context)
    }
    // Stays null until the first filter tap made with network and a non-null context; loadData and
    // the StoresReloadedEvent handler reload districts only once it exists.
    private var mPopupShopAreaWindow: PopupShopAreaWindow? = null  // 选择区域的弹框
    // Assigned in initView and passed to the adapter as its backing list, so refreshShopList
    // changes it in place instead of replacing it; reading it before initView throws
    // UninitializedPropertyAccessException.
    private lateinit var shopList: MutableList<ShopInfo>
    // Captured when the fragment is constructed; loadData compares it with the current city and
    // moves it forward only when the district popup exists.
    var curCity: City? = CityManager.getCurrentCity()

    private fun bindEvent() {
        // Runs on the main thread and does three things in order. It stops the loading dialog and
        // the refresh spinner. If the popup exists, it reloads districts and resets the filter
        // label to "全部区域" in black. Then it loads shops with -1.
        disposables.add(
                RxBus.toObservable(StoresReloadedEvent::class.java)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            CXLogUtil.d(TAG, "收到[StoresReloadedEvent] -> call loadShops()")
                            hideLoading()
                            if (null != mPopupShopAreaWindow) {
                                presenter.reloadDistricts()
                                select_shop_filter_btn_tv.text = "全部区域"
                                select_shop_filter_btn_tv.setTextColor(Color.BLACK)
                            }
                            presenter.loadShops(-1)
                        }
        )

        // Applies the same title bar styling as the end of initView; unlike the subscription above
        // it has no observeOn, so it is not switched to the main thread here.
        disposables.add(
                RxBus.toObservable(SwitchSkinEvent::class.java)
                        .subscribe {
                            title_bar.titleText.setTextColor(Color.WHITE)
                            title_bar.setBackgroundColor(Color.parseColor(ColorUtil.checkBgColor(MongoApplication.getInstance().skinInfo.topSkin.color)))
                            title_bar.right0Btn.setBackgroundResource(R.mipmap.cx_store_title_map_icon_w)
                            title_bar.right1Btn.setBackgroundResource(R.mipmap.cx_store_title_search_icon_w)
                        }
        )
    }

    private fun initView() {

        title_bar.left0BgView.visibility = View.GONE
        // The search callback opens the shop detail page only for a non-null ShopInfo; failures
        // are ignored.
        title_bar.right1BgView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                SearchFragment.goTo(activity, -1, object : CXCacheManager.Callback<ShopInfo> {
                    override fun onSuccess(successObject: ShopInfo?) {
                        successObject?.let { ShopUtil.goToShopDetail(context, it) }
                    }
                    override fun onFailure(failureObject: ShopInfo?) {
                    }
                })
            }
        })
        title_bar.right0BgView.setOnClickListener {
            startActivity(android.content.Intent(context, MapActivity::class.java))
        }

        select_shop_refresh.setColorSchemeResources(R.color.blue_308)
        select_shop_refresh.setOnRefreshListener {
            CXLogUtil.d(TAG, "下拉刷新门店~")
            // Marks the store sync state UN_SYNC before posting ReloadStoresEvent; the spinner is
            // turned off only by hideLoading, which the StoresReloadedEvent handler calls.
            MainManager.setSyncType(MainManager.SyncType.STORES, MainManager.SyncState.UN_SYNC)
            RxBus.post(ReloadStoresEvent())
        }
        // Shows the no-network view only when the network is missing at setup time;
        // refreshShopList hides it again.
        if (!CXNetworkUtil.isNetworkAvailable) {
            no_net_view.visibility = View.VISIBLE
        }

        no_net_view.addListener {
            RxBus.post(ReloadStoresEvent())
            CXLogUtil.d(TAG, "onClicek~~~")
        }

        // Without network a tap only records the analytics event. With network each tap reloads
        // districts, then creates and shows the popup on the first tap or toggles it after that.
        select_shop_filter_area_rl.setOnClickListener { v ->
            CXJAnalyticsCenter.instance().handleEvent(activity, 12291)

            if (!CXNetworkUtil.isNetworkAvailable) {
                return@setOnClickListener
            }

            presenter.loadDistricts()
            if (null == mPopupShopAreaWindow) {
                initPopupShopAreaWindow(v)
            } else {
                if (!mPopupShopAreaWindow!!.isShowing) {
                    displayServiceAreaPopupWindow(v)
                } else {
                    closeServiceAreaPopupWindow()
                }
            }
        }

        select_shop_list_rv.layoutManager = LinearLayoutManager(context)
        shopList = ArrayList()
        val adapter = object : CXRecyclerViewAdapter<ShopInfo, ViewHolder>(context, shopList) {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
                val view = LayoutInflater.from(context).inflate(R.layout.item_shop_expense_layout, parent, false)
                return ViewHolder(view)
            }

            // Views are looked up and the click listener is replaced on every bind, so a recycled
            // row always opens the ShopInfo now at its position.
            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                val shopInfo = dataList.get(position)

                holder.itemView.findViewById<RelativeLayout>(R.id.rl_shop_item).setOnClickListener {
                    CXLogUtil.d("ShopConsumedListFragment", "有门店-点击事件-选择门店-${shopInfo.storeName}")
                    doSelected(shopInfo)
                }


                holder.itemView.findViewById<TextView>(R.id.item_shop_name).text = shopInfo.storeName
                holder.itemView.findViewById<TextView>(R.id.item_shop_distance).text = ShopUtil.getDistanceFromMe(shopInfo.distanceFromMe)
                holder.itemView.findViewById<TextView>(R.id.item_shop_address).text = shopInfo.address
                holder.itemView.findViewById<TextView>(R.id.item_shop_time).text = shopInfo.businessTime
                holder.itemView.findViewById<RoundAngleImageView>(R.id.item_shop_icon).loadImage(shopInfo.storeImage, R.drawable.item_shop_default_icon)
                // The prefer icon appears when storeOrderList has at least one entry.
                if (shopInfo.storeOrderList.size > 0) {
                    holder.itemView.findViewById<ImageView>(R.id.item_shop_prefer).visibility = View.VISIBLE
                } else {
                    holder.itemView.findViewById<ImageView>(R.id.item_shop_prefer).visibility = View.GONE
                }

                // Any storeStatus other than 2 shows "暂不营业"; status 2 hides the text.
                if (shopInfo.storeStatus != 2) {
                    holder.itemView.findViewById<TextView>(R.id.item_shop_status).text = "暂不营业"
                    holder.itemView.findViewById<TextView>(R.id.item_shop_status).visibility = View.VISIBLE
                } else {
                    holder.itemView.findViewById<TextView>(R.id.item_shop_status).visibility = View.GONE
                }
                // 门店标签展示
                val labelBgRes: Triple<Int, Int, String?> = getShopItemLabelBg(shopInfo.category)

                // The Triple holds the background drawable, the text colour and the label text, in
                // that order; a first value of -1 hides the label.
                if (labelBgRes.first == -1) {
                    holder.itemView.findViewById<TextView>(R.id.item_shop_label_tv).visibility = View.GONE
                } else {
                    holder.itemView.findViewById<TextView>(R.id.item_shop_label_tv).visibility = View.VISIBLE
                    holder.itemView.findViewById<TextView>(R.id.item_shop_label_tv).background = resources.getDrawable(labelBgRes.first)
                    holder.itemView.findViewById<TextView>(R.id.item_shop_label_tv).text = labelBgRes.third
                    holder.itemView.findViewById<TextView>(R.id.item_shop_label_tv).setTextColor(labelBgRes.second)
                }


                // 判断门店的各个区域的工位状态
                // 1.洗车
                val workstationStatusForXiChe = getWorkstationStatusForXiCheV53(shopInfo)
                // The text is two spaces, the service name and the status text.
                // setCompoundDrawables keeps the icon drawable's existing bounds rather than
                // measuring it, and the icon is skipped while context is null.
                holder.itemView.findViewById<TextView>(R.id.item_work1_tv).text = "  洗车" + getWorkplaceStatusTxtV53(workstationStatusForXiChe)
                context?.let {
                    holder.itemView.findViewById<TextView>(R.id.item_work1_tv).setCompoundDrawables(getWorkplaceStatusIconV53(it, workstationStatusForXiChe), null, null, null)
                }
                // 2.美容
                val workstationStatusForMeiRong = getWorkstationStatusForMeiRongV53(shopInfo)
                holder.itemView.findViewById<TextView>(R.id.item_work2_tv).text = "  美容" + getWorkplaceStatusTxtV53(workstationStatusForMeiRong)
                context?.let {
                    holder.itemView.findViewById<TextView>(R.id.item_work2_tv).setCompoundDrawables(getWorkplaceStatusIconV53(it, workstationStatusForMeiRong), null, null, null)
                }
                // 3.保养
                val workstationStatusForBaoYang = getWorkstationStatusForBaoYangV53(shopInfo)
                holder.itemView.findViewById<TextView>(R.id.item_work3_tv).text = "  保养" + getWorkplaceStatusTxtV53(workstationStatusForBaoYang)
                context?.let {
                    holder.itemView.findViewById<TextView>(R.id.item_work3_tv).setCompoundDrawables(getWorkplaceStatusIconV53(it, workstationStatusForBaoYang), null, null, null)
                }


                // 对区域进行分类展示
                val margin: Int = CXSystemUtil.getPxFromDp(16.0f).toInt();
                // margin (16dp) is used below as each tag's fixed height. padding (5dp) serves as
                // horizontal padding and as the top and right margins, and padding3 (1dp) as
                // vertical padding.
                val padding: Int = CXSystemUtil.getPxFromDp(5.0f).toInt();
                val padding3: Int = CXSystemUtil.getPxFromDp(1.0f).toInt();
                // Tags come from the map's values, so a null or empty map hides the whole tag row.
                val list: MutableList<String> = shopInfo.serviceScopeMap?.values?.toMutableList() ?: ArrayList();

                // Tags are sorted in natural String order, e.g. values "B","A" are shown as
                // "A","B".
                if (list.size > 1) {
                    list.sortWith(kotlin.Comparator { o1, o2 -> o1 compareTo o2 })
                }

                if (list.isNotEmpty()) {

                    holder.itemView.findViewById<LinearLayout>(R.id.flow_layer).visibility = View.VISIBLE
                    // The FlowLayout is emptied first because ViewHolders are reused; otherwise
                    // tags from a previously bound shop would pile up.
                    holder.itemView.findViewById<FlowLayout>(R.id.flow_layout).removeAllViews()
                    for (tag: String in list) {
                        // 动态添加子View
                        val tv: TextView = TextView(context)
                        val flowLP: ViewGroup.LayoutParams = android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
                        tv.layoutParams = flowLP
                        tv.text = tag
                        tv.textSize = 10.0f
                        tv.setPadding(padding, padding3, padding, padding3)
                        tv.gravity = Gravity.CENTER
                        tv.setBackgroundResource(R.drawable.shape_shop_select_tag_bg)
                        tv.setTextColor(Color.parseColor("#FF6600"))
                        // Each tag is wrap-content wide and 16dp tall, with 5dp above it and 5dp
                        // to its right.
                        val params: FlowLayout.LayoutParams = FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, margin)
                        params.setMargins(0, padding, padding, 0)
                        holder.itemView.findViewById<FlowLayout>(R.id.flow_layout).addView(tv, params)
                        // requestLayout and invalidate run once for each added tag, not once per
                        // row.
                        holder.itemView.findViewById<FlowLayout>(R.id.flow_layout).requestLayout()
                        holder.itemView.findViewById<FlowLayout>(R.id.flow_layout).invalidate()
                    }

                } else {
                    holder.itemView.findViewById<LinearLayout>(R.id.flow_layer).visibility = View.GONE
                }


            }

        }
        select_shop_list_rv.adapter = adapter

        // Same title bar styling as the SwitchSkinEvent handler, applied only when skin info is
        // already present at setup.
        if (MongoApplication.getInstance().skinInfo != null) {
            title_bar.titleText.setTextColor(Color.WHITE)
            title_bar.setBackgroundColor(Color.parseColor(ColorUtil.checkBgColor(MongoApplication.getInstance().skinInfo.topSkin.color)))
            title_bar.right0Btn.setBackgroundResource(R.mipmap.cx_store_title_map_icon_w)
            title_bar.right1Btn.setBackgroundResource(R.mipmap.cx_store_title_search_icon_w)


        }



    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        CXLogUtil.d(TAG, "enter onCreateView")
        return inflater.inflate(R.layout.fragment_shop_select, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        CXLogUtil.d(TAG, "enter onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        // initView runs first because it assigns shopList and the adapter. Presenter results and
        // event handlers write into both, and bindEvent and presenter.subscribe come after them.
        initView()
        initData()
        bindEvent()
        presenter.subscribe()
    }

    override fun onResume() {
        CXLogUtil.d(TAG, "enter onResume")
        super.onResume()
    }

    override fun onPause() {
        CXLogUtil.d(TAG, "enter onPause")
        super.onPause()
    }

    private fun initData() {
    }

    // Reloads districts only when the city changed and the popup exists, then always loads shops
    // with -1. Example: with curCity A, current city B and no popup yet, curCity stays A and only
    // shops reload.
    private fun loadData() {
        val newCity = CityManager.getCurrentCity()
        if (curCity != newCity && null != mPopupShopAreaWindow) {
            presenter.reloadDistricts()
            curCity = newCity
        }
        presenter.loadShops(-1)
    }

    override fun onDestroy() {
        CXLogUtil.d(TAG, "enter onDestroy")
        presenter.unSubscribe()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The no-network view is released while the fragment view still exists.
        no_net_view?.onDestroy()
        super.onDestroyView()
        // Event subscriptions end together with the view, since their handlers write into views of
        // this layout.
        unBindEvent()
    }

    private fun unBindEvent() {
        disposables.dispose()
    }

    // Drops the popup under the anchor, raised by 15dp, and switches the arrow to its expanded
    // icon.
    private fun displayServiceAreaPopupWindow(v: View) {
        mPopupShopAreaWindow?.apply {
            this.showAsDropDown(v, 0, -CXSystemUtil.getPxFromDp(15.0f).toInt())
            updateArrowState(select_shop_filter_btn_iv, true)
        }
    }

    // Does nothing unless the popup exists and is showing; otherwise dismisses it and restores the
    // collapsed arrow.
    fun closeServiceAreaPopupWindow() {
        if (null != mPopupShopAreaWindow && mPopupShopAreaWindow!!.isShowing) {
            mPopupShopAreaWindow!!.dismiss()
            updateArrowState(select_shop_filter_btn_iv, false)
        }
    }


    // The expanded state tints the up arrow gray through a DrawableCompat wrapper; the collapsed
    // state uses the gray down arrow. Nothing happens while the fragment has no context.
    private fun updateArrowState(expandImg: ImageView, isExpand: Boolean) {
        context?.let {
            if (isExpand) {
                val expandDrawable = it.resources.getDrawable(R.drawable.arrow_blue_up)
                val drawable = DrawableCompat.wrap(expandDrawable)
                val mColorStateList = ColorStateList.valueOf(Color.GRAY)
                DrawableCompat.setTintList(drawable, mColorStateList)
                expandImg.setImageDrawable(drawable)
            } else {
                expandImg.setImageResource(R.drawable.arrow_gray_down)
            }
        }
    }

    override fun showLoading() {
        loadingDialog.show()
    }

    // Also ends the pull-to-refresh spinner, so both loading indicators clear through this one
    // call.
    override fun hideLoading() {
        loadingDialog.dismiss()
        select_shop_refresh.isRefreshing = false
    }

    // District results are dropped while the popup has not been created.
    override fun refreshCityDistrictList(list: MutableList<CityDistrict>) {
        mPopupShopAreaWindow?.apply {
            setCityDistrictList(list)
        }
    }

    // The body runs through uiThread. For an empty list only visibility changes, and shopList
    // keeps its previous contents behind the empty view. Otherwise the list is replaced in place
    // and the adapter is told the whole set changed. Example: 0 shops shows select_shop_empty; 3
    // shops shows the list with 3 rows.
    override fun refreshShopList(shops: List<ShopInfo>) {
        uiThread {
            no_net_view.visibility = View.GONE

            val shouldShowEmptyView = shops.size < 1
            if (shouldShowEmptyView) {
                select_shop_list_rv.visibility = View.GONE
                select_shop_empty.visibility = View.VISIBLE
            } else if (!shouldShowEmptyView) {
                shopList.clear()
                shopList.addAll(shops)
                select_shop_list_rv.visibility = View.VISIBLE
                select_shop_empty.visibility = View.GONE
                select_shop_list_rv.adapter?.notifyDataSetChanged()
            }
        }
    }

    // Nothing is created when context is null. The popup is shown at once, and tapping its root
    // closes it. A click with position 0 or more records analytics, selects the presenter's
    // district at that position if there is one, updates the filter label and closes the popup;
    // negative positions are ignored.
    private fun initPopupShopAreaWindow(v: View) {
        context?.run {
            mPopupShopAreaWindow = PopupShopAreaWindow(this@run)
            mPopupShopAreaWindow!!.apply {
                this.mRootView.setOnClickListener {
                    closeServiceAreaPopupWindow()
                }
                displayServiceAreaPopupWindow(v)
                this.setPopupClickListener(object : PopupClickListener<Int> {
                    override fun onPopupClick(t: Int?, u: Int?) {
                        if(u!! >=0){
                            CXJAnalyticsCenter.instance().handleEvent(activity, 12292)
                            presenter.getCityDistrictByPosition(u)?.let {
                                presenter.setSelectedCityDistrict(it)
                                select_shop_filter_btn_tv.text = it.districtName
                                // Position 0 keeps black text; any other position uses the
                                // highlight colour.
                                select_shop_filter_btn_tv.setTextColor(this@run.resources.getColor(if (u != 0) R.color.shop_text_highlight else R.color.black))
                            }
                            closeServiceAreaPopupWindow()
                        }
                    }
                })
            }
        }
    }

    // Always returns false and takes no action.
    override fun onBackPressed(): Boolean {
        return false
    }

    // Dismisses the popup directly rather than through closeServiceAreaPopupWindow, so the arrow
    // image is not changed here.
    override fun onStop() {
        super.onStop()
        if (null != mPopupShopAreaWindow && mPopupShopAreaWindow!!.isShowing) {
            mPopupShopAreaWindow!!.dismiss()
        }
    }

    // When the store sync state equals 1, it posts StoresReloadedEvent, whose handler in bindEvent
    // calls loadShops(-1). loadData then calls loadShops(-1) as well.
    override fun lazyLoad() {
        val stateStores = MainManager.getSyncState(MainManager.SyncType.STORES)
        if (stateStores == 1) {
            RxBus.post(StoresReloadedEvent())
        }

        loadData()

    }

    // Network recovery posts the same reload request as pull-to-refresh and the retry view, but
    // does not change the sync state.
    override fun netRecovery() {
        RxBus.post(ReloadStoresEvent())
    }

    // Logs the shop as JSON, which is null when no shop is passed, and opens its detail page only
    // for a non-null shop.
    fun doSelected(shopInfo: ShopInfo? = null) {
        val jsonData = shopInfo?.let {
            CXJsonUtil.toJson(it)
        }
        CXLogUtil.d(TAG, "选择门店=> $jsonData")
        shopInfo?.let {
            ShopUtil.goToShopDetail(context, it)
        }
    }
}
