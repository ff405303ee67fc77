/*
 * Shows a list of shops the user can pick from and reports the pick back to whoever opened the
 * screen. goTo sets the static FLAG_CALL_FROM mode (0, 1 or 2), stores an optional callback in
 * CXCacheManager and starts the host activity for a result. On creation the fragment builds its
 * views and adapter, parses its JSON input in mode 0 and subscribes the presenter; each onResume
 * calls loadData, and the presenter answers through showLoading, hideLoading, refreshShopList and
 * refreshCityDistrictList. A row tap goes through doSelected, and a district popup filters the
 * list through the presenter.
 */
package com.dravotix.android.mongo.module.shop.serviceable

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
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
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.gson.Gson
import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.base.CXJWithNotNetFragment
import com.dravotix.android.mongo.module.event.ReloadStoresEvent
import com.dravotix.android.mongo.module.event.StoresReloadedEvent
import com.dravotix.android.mongo.module.main.MainManager
import com.dravotix.android.mongo.module.shop.getShopItemLabelBg
import com.dravotix.android.mongo.module.shop.getWorkplaceStatusIconV53
import com.dravotix.android.mongo.module.shop.getWorkplaceStatusTxtV53
import com.dravotix.android.mongo.module.shop.getWorkstationStatusForBaoYangV53
import com.dravotix.android.mongo.module.shop.getWorkstationStatusForMeiRongV53
import com.dravotix.android.mongo.module.shop.getWorkstationStatusForXiCheV53
import com.dravotix.android.mongo.module.shop.model.ServiceableShopListInputModel
import com.dravotix.android.mongo.module.shop.util.ShopUtil
import com.dravotix.android.mongo.module.counter.widget.PopupClickListener
import com.dravotix.android.mongo.module.shop.widget.PopupShopAreaWindow
import com.dravotix.android.mongo.service.analytics.CXJAnalyticsCenter
import com.dravotix.android.mongo.util.AppUtils
import com.dravotix.android.mongo.util.ViewUtil
import com.dravotix.android.mongo.widget.nonet.CxjNoNetViewPart
import com.dravotix.android.mongo.widget.roundlayout.RoundAngleImageView
import com.dravotix.cxj.library.utils.CXDialogManager
import com.dravotix.cxj.repository.remote.model.response.shop.CityDistrict
import com.dravotix.cxj.repository.remote.model.response.shop.ShopInfo
import com.dravotix.android.app.CXActivity
import com.dravotix.android.app.CXBaseFragment
import com.dravotix.android.app.uiThread
import com.dravotix.android.util.CXJsonUtil
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXSystemUtil
import com.dravotix.android.util.CXToastUtil
import com.dravotix.android.util.cache.CXCacheManager
import com.dravotix.android.util.network.CXNetworkUtil
import com.dravotix.android.util.rx.RxBus
import com.dravotix.android.widget.recyclerview.CXRecyclerViewAdapter
import com.dravotix.android.widget.titlebar.CXTitleBar

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

import com.wefika.flowlayout.FlowLayout

/**
 * Acts as the View of ShopSelectServiceableContract: the presenter pushes loading state, shops and
 * districts into it, and the fragment forwards user actions back to the presenter.
 */
class ShopSelectServiceableFragment : CXJWithNotNetFragment(), ShopSelectServiceableContract.View,
    CXBaseFragment.OnBackPressedListener {

    /**
     * Assigned in initView, so it must not be read before onViewCreated has run. The adapter is
     * built with this list, and refreshShopList clears and refills it rather than assigning a new
     * one.
     */
    lateinit var shopList: MutableList<ShopInfo>
    /**
     * Set only in mode 0, from the "param" argument; while it is null, loadData and
     * pull-to-refresh do not call the presenter in that mode.
     */
    var inputModel: ServiceableShopListInputModel? = null
    /**
     * Stays null until the first filter tap made while online; after that it is reused and
     * toggled.
     */
    var mPopupShopAreaWindow: PopupShopAreaWindow? = null

    /**
     * Created on first use by showLoading or hideLoading, with the context attached at that
     * moment.
     */
    private val loadingDialog by lazy {
        CXDialogManager.createLoadingDialog(context)
    }

    internal val presenter: ShopSelectServiceableContract.Presenter by lazy {
        ShopSelectServiceablePresenter(this)
    }

    /**
     * Acts only when the popup exists and is showing, and then resets the arrow to its collapsed
     * icon. It calls requireView, so it must run while the fragment view exists.
     */
    internal fun closeServiceAreaPopupWindow() {
        if (mPopupShopAreaWindow != null && mPopupShopAreaWindow!!.isShowing) {
            mPopupShopAreaWindow!!.dismiss()
            updateArrowState(requireView().findViewById(R.id.select_shop_filter_btn_iv), false)
        }
    }

    /**
     * 显示服务区域要列表
     */
    private fun displayServiceAreaPopupWindow(v: View) {
        // Shows nothing when the popup has not been created. The negative offset pulls the popup
        // 15dp up over its anchor; at density 2 that is -30px.
        mPopupShopAreaWindow?.let {
            val context = requireContext()
            it.showAsDropDown(v, 0, -ViewUtil.dp2px(context, 15f))
            updateArrowState(requireView().findViewById(R.id.select_shop_filter_btn_iv), true)
        }
    }

    /**
     * The shop defaults to null, so callers may report "no shop". In mode 2, a non-null shop opens
     * its detail page and no result is set; every other case returns the shop to the caller.
     */
    internal fun doSelected(shop: ShopInfo? = null) {
        CXLogUtil.d("ShopConsumedListFragment", "选择门店=> ${shop?.let { CXJsonUtil.toJson(it) }}")
        // A null shop in mode 2 does not return here and falls through to the result path below.
        if (FLAG_CALL_FROM == 2 && shop != null) {
            ShopUtil.goToShopDetail(context, shop)
            return
        }

        val intent = Intent()

        intent.putExtra(INTENT_EXTRA_KEY_SELECTED_SHOP, shop)

        activity?.let {
            // The value is read from the same cache key that goTo wrote. When goTo received no
            // callback, the lookup gives null and only the activity result carries the shop.
            val callback: CXCacheManager.Callback<ShopInfo>? =
                CXCacheManager.get(TAG, KEY_SHOP_SELECT_SERVICEABLE) as CXCacheManager.Callback<ShopInfo>?
            callback?.onSuccess(shop)
            // The result is set before the back press, so it is in place when the host activity
            // closes.
            it.setResult(Activity.RESULT_OK, intent)
            it.onBackPressed()
        }
    }

    private fun initData() {
        // Only mode 0 reads the argument. A missing or empty param finishes the host activity, and
        // malformed JSON makes Gson throw JsonSyntaxException.
        if (FLAG_CALL_FROM == 0) {
            val param = arguments?.getString("param")
            CXLogUtil.d(TAG, "页面入参:$param")
            if (!TextUtils.isEmpty(param)) {
                val gson = Gson()
                inputModel = gson.fromJson(param, ServiceableShopListInputModel::class.java)
            } else {
                activity?.finish()
            }
        }

    }

    /**
     * Builds the popup, wires its handlers and shows it at once. The district list reaches the
     * popup later through refreshCityDistrictList, which forwards it only when
     * mPopupShopAreaWindow is non-null.
     */
    private fun initPopupShopAreaWindow(v: View) {
        context?.let { context ->
            mPopupShopAreaWindow = PopupShopAreaWindow(context)
            mPopupShopAreaWindow!!.mRootView.setOnClickListener {
                closeServiceAreaPopupWindow()
            }
            displayServiceAreaPopupWindow(v)
            // Negative positions are ignored and the popup stays open. Any other position is
            // resolved to a district by the presenter, which keeps that district as the current
            // filter.
            mPopupShopAreaWindow!!.setPopupClickListener(PopupClickListener<Int> { _, position ->
                if (position >= 0) {
                    CXJAnalyticsCenter.instance().handleEvent(activity, 0x3004)
                    val districtObj = presenter.getCityDistrictByPosition(position)
                    districtObj?.let {
                        presenter.setSelectedCityDistrict(it)
                        requireView().findViewById<TextView>(R.id.select_shop_filter_btn_tv)
                            .text = it.districtName
                        // Position 0 shows its name in black; every other position uses the
                        // highlight color. For example, picking position 3 shows that district's
                        // name highlighted.
                        requireView().findViewById<TextView>(R.id.select_shop_filter_btn_tv)
                            .setTextColor(context.resources.getColor(if (position != 0) R.color.shop_text_highlight else R.color.black))
                    }

                    closeServiceAreaPopupWindow()
                }
            })
        }
    }

    private fun initView() {

        // Both right-hand title bar buttons are hidden; this screen uses none.
        requireView().findViewById<CXTitleBar>(R.id.title_bar).right0BgView.visibility = View.GONE
        requireView().findViewById<CXTitleBar>(R.id.title_bar).right1BgView.visibility = View.GONE

        requireView().findViewById<SwipeRefreshLayout>(R.id.select_shop_refresh)
            .setColorSchemeResources(R.color.blue_308)
        // In modes 1 and 2 a refresh marks stores as unsynced and posts ReloadStoresEvent; the
        // spinner stops when StoresReloadedEvent arrives and its handler calls hideLoading. In
        // mode 0 the presenter reloads with inputModel, and only when that model is non-null.
        requireView().findViewById<SwipeRefreshLayout>(R.id.select_shop_refresh)
            .setOnRefreshListener {
                CXLogUtil.d(TAG, "下拉刷新门店~")
                if (FLAG_CALL_FROM != 0) {
                    MainManager.setSyncType(
                        MainManager.SyncType.STORES,
                        MainManager.SyncState.UN_SYNC
                    )
                    RxBus.post(ReloadStoresEvent())
                } else if (inputModel != null) {
                    presenter.loadShops(FLAG_CALL_FROM, inputModel)
                }


            }

        // Checked once, when the view is set up. refreshShopList hides this view again whenever
        // shops arrive.
        if (!CXNetworkUtil.isNetworkAvailable()) {
            requireView().findViewById<CxjNoNetViewPart>(R.id.no_net_view).visibility = View.VISIBLE
        }

        // Retrying from the no-network view reloads through the same mode switch that onResume
        // uses.
        requireView().findViewById<CxjNoNetViewPart>(R.id.no_net_view).addListener {
            loadData()
        }

        // Each tap made while online asks the presenter for districts again, then creates, shows
        // or hides the popup. While offline the tap only logs the analytics event.
        requireView().findViewById<RelativeLayout>(R.id.select_shop_filter_area_rl)
            .setOnClickListener { view ->

                CXJAnalyticsCenter.instance().handleEvent(activity, 0x3003)

                if (CXNetworkUtil.isNetworkAvailable()) {

                    presenter.loadDistricts()

                    if (mPopupShopAreaWindow == null) {
                        initPopupShopAreaWindow(view)
                    } else {
                        if (!mPopupShopAreaWindow!!.isShowing) {
                            displayServiceAreaPopupWindow(view)
                        } else {
                            closeServiceAreaPopupWindow()
                        }
                    }
                }
            }

        // The list and its adapter are created once per view, and shopList is assigned here.
        requireView().findViewById<RecyclerView>(R.id.select_shop_list_rv).apply {
            layoutManager = LinearLayoutManager(this@ShopSelectServiceableFragment.context)
            shopList = ArrayList()
            adapter = object : CXRecyclerViewAdapter<ShopInfo, CXRecyclerViewAdapter.ViewHolder>(
                this@ShopSelectServiceableFragment.context,
                shopList
            ) {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
                    return ViewHolder(
                        LayoutInflater.from(context)
                            .inflate(R.layout.item_shop_expense_layout, parent, false)
                    )
                }

                @SuppressLint("SetTextI18n")
                override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                    // Holders are reused, so every branch below sets both the shown and the hidden
                    // state, so no value left by a previous shop stays visible.
                    val info = dataList[position]
                    holder.itemView.findViewById<RelativeLayout>(R.id.rl_shop_item)
                        .setOnClickListener {
                            CXLogUtil.d("ShopConsumedListFragment", "有门店-点击事件-选择门店-${info.storeName}")
                            doSelected(info)
                        }

                    holder.itemView.findViewById<TextView>(R.id.item_shop_name).text =
                        info.storeName
                    holder.itemView.findViewById<TextView>(R.id.item_shop_distance).text =
                        ShopUtil.getDistanceFromMe(info.distanceFromMe)
                    holder.itemView.findViewById<TextView>(R.id.item_shop_address).text =
                        info.address

                    holder.itemView.findViewById<TextView>(R.id.item_shop_time).text =
                        info.businessTime
                    holder.itemView.findViewById<RoundAngleImageView>(R.id.item_shop_icon)
                        .loadImage(info.storeImage, R.drawable.item_shop_default_icon)
                    // The preference icon appears only when the shop has at least one entry in
                    // storeOrderList.
                    if (info.storeOrderList.size > 0) {
                        holder.itemView.findViewById<ImageView>(R.id.item_shop_prefer).visibility =
                            View.VISIBLE
                    } else {
                        holder.itemView.findViewById<ImageView>(R.id.item_shop_prefer).visibility =
                            View.GONE
                    }
                    // Any storeStatus other than 2 shows the status label with the not-open text;
                    // 2 hides the label.
                    if (info.storeStatus != 2) {
                        holder.itemView.findViewById<TextView>(R.id.item_shop_status).text =
                            "暂不营业"
                        holder.itemView.findViewById<TextView>(R.id.item_shop_status).visibility =
                            View.VISIBLE
                    } else {
                        holder.itemView.findViewById<TextView>(R.id.item_shop_status).visibility =
                            View.GONE
                    }

                    // The triple holds a drawable resource id in first, a text color in second and
                    // the label text in third. A first of -1 means the category has no label, so
                    // the label view is hidden.
                    getShopItemLabelBg(info.category).apply {
                        if (first != -1) {
                            holder.itemView.findViewById<TextView>(R.id.item_shop_label_tv).visibility =
                                View.VISIBLE
                            holder.itemView.findViewById<TextView>(R.id.item_shop_label_tv)
                                .background = this@ShopSelectServiceableFragment.resources.getDrawable(first)
                            holder.itemView.findViewById<TextView>(R.id.item_shop_label_tv).text =
                                third
                            holder.itemView.findViewById<TextView>(R.id.item_shop_label_tv)
                                .setTextColor(second)
                        } else {
                            holder.itemView.findViewById<TextView>(R.id.item_shop_label_tv).visibility =
                                View.GONE
                        }
                    }

                    // 洗车
                    getWorkstationStatusForXiCheV53(info).apply {
                        holder.itemView.findViewById<TextView>(R.id.item_work1_tv).text =
                            "  洗车${getWorkplaceStatusTxtV53(this)}"
                        context?.let { ctx ->
                            holder.itemView.findViewById<TextView>(R.id.item_work1_tv)
                                .setCompoundDrawables(
                                    getWorkplaceStatusIconV53(ctx, this),
                                    null,
                                    null,
                                    null
                                )
                        }
                    }

                    getWorkstationStatusForMeiRongV53(info).apply {
                        holder.itemView.findViewById<TextView>(R.id.item_work2_tv).text =
                            "  美容${getWorkplaceStatusTxtV53(this)}"
                        context?.let { ctx ->
                            holder.itemView.findViewById<TextView>(R.id.item_work2_tv)
                                .setCompoundDrawables(
                                    getWorkplaceStatusIconV53(ctx, this),
                                    null,
                                    null,
                                    null
                                )
                        }
                    }

                    getWorkstationStatusForBaoYangV53(info).apply {
                        holder.itemView.findViewById<TextView>(R.id.item_work3_tv).text =
                            "  保养${getWorkplaceStatusTxtV53(this)}"
                        context?.let { ctx ->
                            holder.itemView.findViewById<TextView>(R.id.item_work3_tv)
                                .setCompoundDrawables(
                                    getWorkplaceStatusIconV53(ctx, this),
                                    null,
                                    null,
                                    null
                                )
                        }
                    }

                    // These are converted from dp and truncated to whole pixels. At density 3 they
                    // are 48px of tag height, 15px of side padding and margin, and 3px of vertical
                    // padding.
                    val contentHeight = CXSystemUtil.getPxFromDp(16f).toInt()
                    val marginLeft = CXSystemUtil.getPxFromDp(5f).toInt()
                    val paddingTopOrBottom = CXSystemUtil.getPxFromDp(1f).toInt()

                    // A null map gives an empty list, which hides the tag area. Sorting the values
                    // in natural string order keeps the tag order the same no matter how the map
                    // iterates, so ["b","a"] is shown as a, b.
                    val serviceScopeMap: MutableList<String> =
                        info.serviceScopeMap?.values?.toMutableList() ?: ArrayList()
                    if (serviceScopeMap.size > 1) serviceScopeMap.sortBy { it }

                    if (serviceScopeMap.isNotEmpty()) {
                        holder.itemView.findViewById<LinearLayout>(R.id.flow_layer).visibility =
                            View.VISIBLE
                        // Recycled holders still hold the previous shop's tags; without this the
                        // tags would pile up on each bind.
                        holder.itemView.findViewById<FlowLayout>(R.id.flow_layout).removeAllViews()
                        for (name: String? in serviceScopeMap) {
                            val tv = TextView(context)
                            tv.layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            tv.text = name
                            tv.textSize = 10f
                            tv.setPadding(
                                marginLeft,
                                paddingTopOrBottom,
                                marginLeft,
                                paddingTopOrBottom
                            )
                            tv.gravity = Gravity.CENTER
                            tv.setBackgroundResource(R.drawable.shape_shop_select_tag_bg)
                            tv.setTextColor(Color.parseColor("#FF6600"))

                            val lp = FlowLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                contentHeight
                            )
                            // The top and right margins of 5dp space tags apart, both inside a row
                            // and between wrapped rows.
                            lp.setMargins(0, marginLeft, marginLeft, 0)
                            holder.itemView.findViewById<FlowLayout>(R.id.flow_layout)
                                .addView(tv, lp)
                            holder.itemView.findViewById<FlowLayout>(R.id.flow_layout).requestLayout()
                            holder.itemView.findViewById<FlowLayout>(R.id.flow_layout).invalidate()
                        }
                    } else {
                        holder.itemView.findViewById<LinearLayout>(R.id.flow_layer).visibility =
                            View.GONE
                    }
                }

            }
        }

        // Runs on the main thread and also stops any pull-to-refresh spinner. It reloads with only
        // the mode, never with inputModel. Adding it to disposables ties its lifetime to that
        // container.
        val disposable = RxBus.toObservable(StoresReloadedEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // 加载门店
                CXLogUtil.d(TAG, "收到[StoresReloadedEvent] -> call loadShops()")
                hideLoading()
                presenter.loadShops(FLAG_CALL_FROM)
            }

        disposable.addTo(disposables)

    }

    /**
     * Mode 0 loads only when inputModel was parsed, while modes 1 and 2 pass just the mode. Any
     * other FLAG_CALL_FROM value loads nothing.
     */
    private fun loadData() {
        when (FLAG_CALL_FROM) {
            0 -> {
                if (inputModel != null) {
                    presenter.loadShops(FLAG_CALL_FROM, inputModel)
                }
            }
            1 -> {
                presenter.loadShops(FLAG_CALL_FROM)
            }
            2 -> {
                presenter.loadShops(FLAG_CALL_FROM)
            }
        }
    }

    /**
     * The expanded state uses the up arrow, wrapped so that it can be tinted gray; the collapsed
     * state uses the plain down arrow. Nothing changes when the fragment has no context.
     */
    private fun updateArrowState(imageView: ImageView, expand: Boolean) {
        context?.run {
            if (expand) {
                var drawable = resources.getDrawable(R.drawable.arrow_blue_up)
                drawable = DrawableCompat.wrap(drawable)
                DrawableCompat.setTintList(drawable, ColorStateList.valueOf(Color.GRAY))
                imageView.setImageDrawable(drawable)
            } else {
                imageView.setImageResource(R.drawable.arrow_gray_down)
            }
        }
    }

    /**
     * Also clears the pull-to-refresh spinner. It calls requireView, so it throws when it runs
     * after the view is destroyed.
     */
    override fun hideLoading() {
        loadingDialog.dismiss()
        requireView().findViewById<SwipeRefreshLayout>(R.id.select_shop_refresh).isRefreshing =
            false
    }

    /**
     * After the network comes back, data reloads with the same per-mode rules as onResume.
     */
    override fun netRecovery() {
        loadData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        CXLogUtil.d(TAG, "enter onCreateView")
        return inflater.inflate(R.layout.fragment_shop_select, container, false)
    }

    override fun onDestroy() {
        CXLogUtil.d(TAG, "enter onDestroy")
        // The presenter is unsubscribed before the base class tears down.
        presenter.unSubscribe()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The no-network view is released while the fragment view still exists.
        view?.findViewById<CxjNoNetViewPart>(R.id.no_net_view)?.onDestroy()
        super.onDestroyView()
    }

    override fun onPause() {
        CXLogUtil.d(TAG, "enter onPause")
        super.onPause()
    }

    /**
     * Loading on every resume also covers the first display. onViewCreated has run before this, so
     * inputModel is already parsed.
     */
    override fun onResume() {
        CXLogUtil.d(TAG, "enter onResume")
        super.onResume()
        loadData()
    }

    /**
     * The popup is dismissed directly here, without going through closeServiceAreaPopupWindow.
     */
    override fun onStop() {
        super.onStop()
        if (mPopupShopAreaWindow != null && mPopupShopAreaWindow!!.isShowing) {
            mPopupShopAreaWindow!!.dismiss()
        }
    }

    /**
     * initView must come first, because it creates shopList, the adapter and the
     * StoresReloadedEvent subscription that later presenter callbacks rely on. initData then sets
     * inputModel, and presenter.subscribe runs last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        CXLogUtil.d(TAG, "enter onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
        presenter.subscribe()
    }

    override fun refreshCityDistrictList(list: MutableList<CityDistrict>) {
        mPopupShopAreaWindow?.setCityDistrictList(list)
    }

    /**
     * Work is posted to the UI thread, so the presenter may call this from any thread. An empty
     * result shows the empty layout and leaves shopList and the adapter untouched. A non-empty
     * result replaces the list contents and then notifies the adapter.
     */
    override fun refreshShopList(shops: List<ShopInfo>) {
        uiThread {
            requireView().findViewById<CxjNoNetViewPart>(R.id.no_net_view).visibility = View.GONE
            if (shops.size < 1) {
                requireView().findViewById<RecyclerView>(R.id.select_shop_list_rv).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.select_shop_empty).visibility =
                    View.VISIBLE
            } else {
                shopList.apply {
                    clear()
                    addAll(shops)
                }
                requireView().findViewById<RecyclerView>(R.id.select_shop_list_rv).visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.select_shop_empty).visibility =
                    View.GONE
                requireView().findViewById<RecyclerView>(R.id.select_shop_list_rv).adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun showLoading() {
        loadingDialog.show()
    }

    /**
     * Returns false on every call.
     */
    override fun onBackPressed(): Boolean {
        return false
    }


    /**
     * The constants and the launcher live here, so callers can open the screen without holding an
     * instance.
     */
    companion object {
        const val TAG = "ShopSelectServiceableFragment"

        /**
         * 关键字：选中的门店
         */
        const val INTENT_EXTRA_KEY_SELECTED_SHOP = "intent_extra_key_selected_shop"
        const val KEY_SHOP_SELECT_SERVICEABLE = "key_shop_select_serviceable"

        /**
         * Shared by every instance: 0 reads a JSON input model, and 1 and 2 require cached stores,
         * with 2 opening the shop detail on a tap. A later goTo call changes the mode for any
         * instance that is still alive.
         */
        var FLAG_CALL_FROM = 0

        /**
         * Builds the launch bundle and registers the callback, then starts the fragment in a
         * CXActivity for a result. req defaults to -1, and the activity may be null.
         */
        @JvmStatic
        @JvmOverloads
        fun goTo(
            flg: Int = 0,
            activity: Activity?,
            inputModel: String? = null,
            req: Int = -1,
            cb: CXCacheManager.Callback<in ShopInfo>? = null
        ) {
            FLAG_CALL_FROM = flg
            // The launch code runs inside this block, together with the text to show when the
            // network is unavailable.
            AppUtils.invokeWithCheckNetwork("网络不可用，请稍后再试~") {
                if (FLAG_CALL_FROM == 1 || FLAG_CALL_FROM == 2) {
                    // Modes 1 and 2 refuse to open while the store cache is empty and show a toast
                    // instead.
                    if (ShopUtil.getStoresFromCache().isEmpty()) {
                        CXToastUtil.show("请先刷新地图数据")
                        return@invokeWithCheckNetwork
                    }
                }

                CXLogUtil.d(TAG, "跳转选择门店页面")

                val bundle = Bundle()
                // The raw JSON string is stored under "param". Leaving it null makes initData
                // finish the activity in mode 0.
                bundle.putString(
                    "param",
                    inputModel
                )

                // The callback is stored under TAG and KEY_SHOP_SELECT_SERVICEABLE; doSelected reads
                // it back from the same key. With none given, put removes an earlier caller's.
                CXCacheManager.put(TAG, KEY_SHOP_SELECT_SERVICEABLE, cb)

                // The fragment class and bundle are handed to CXActivity, which starts it with the
                // request code given in req.
                CXActivity.startForResult(
                    activity,
                    req,
                    ShopSelectServiceableFragment::class.java,
                    bundle
                )


            }
        }
    }

}
