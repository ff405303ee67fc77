/*
 * Shows a city picker: the user's located city at the top, a grid of hot cities, and an
 * alphabetically grouped list of every city with a letter side bar. When the view is created, it
 * subscribes the presenter and builds the views, then starts a location fix and a city sync if the
 * network is up. Location results come back as LocationEvent posts on RxBus, so the subscription
 * in initLocation must exist before reLocation runs. City data arrives through dispCities and
 * fills both adapters, the title decoration and the side bar. A chosen city is stored in
 * CityManager, returned as the activity result, and passed to any callback that goTo left in
 * CXCacheManager.
 */
package com.dravotix.android.mongo.module.city.citylist

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dravotix.android.app.CXActivity
import com.dravotix.android.mongo.MongoApplication
import com.dravotix.android.mongo.MongoFragment
import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.analytics.TraceContext
import com.dravotix.android.mongo.event.LocationEvent
import com.dravotix.android.mongo.module.city.CityManager
import com.dravotix.android.mongo.module.city.CityUtils
import com.dravotix.android.mongo.module.city.citylist.widget.TitleItemDecoration
import com.dravotix.android.mongo.module.city.search.CityListSearchFragment
import com.dravotix.android.mongo.service.CxjLocationManager
import com.dravotix.android.mongo.util.CommonUtil
import com.dravotix.android.mongo.widget.SideBar
import com.dravotix.android.mongo.widget.nonet.CxjNoNetViewPart
import com.dravotix.android.mongo.widget.recyclerview.SpaceItemDecoration
import com.dravotix.android.util.CXJsonUtil
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXPreferencesUtil
import com.dravotix.android.util.cache.CXCacheManager
import com.dravotix.android.util.network.CXNetworkUtil
import com.dravotix.android.util.rx.RxBus
import com.dravotix.android.widget.recyclerview.CXRecyclerViewAdapter
import com.dravotix.android.widget.recyclerview.CXRecyclerViewAdapter.ViewHolder
import com.dravotix.android.widget.recyclerview.CXRecyclerViewAdapterHeaderAndFooterWrapper
import com.dravotix.cxj.library.util.CXTraceUtil
import com.dravotix.cxj.library.utils.CXDialogManager
import com.dravotix.cxj.repository.remote.model.response.citylist.City

import io.reactivex.disposables.Disposable

/**
 * 城市选择界面
 */
class CityListFragment : MongoFragment(), CityListContract.View {

    /**
     * Feeds the grid inside the header view; dispCities refills it with only the cities whose
     * isHotCity is 1.
     */
    private lateinit var hotCityGroupAdapter: CXRecyclerViewAdapter<City, ViewHolder>
    /**
     * Holds the grouped full list that dispCities builds; the side bar and title decoration index
     * into its dataList.
     */
    private lateinit var cityListAdapter: CXRecyclerViewAdapter<City, ViewHolder>
    /**
     * Starts empty and is the initial data list handed to cityListAdapter in initCityList.
     */
    private lateinit var citys: MutableList<City>

    /**
     * The hot-city block, added as the single header of the wrapped list adapter, so list rows sit
     * one adapter position below their index in cityListAdapter.dataList.
     */
    private var header: View? = null
    /**
     * Subscription to LocationEvent; it is disposed before each resubscribe and in onDestroy.
     */
    private var locDisposable: Disposable? = null
    /**
     * Receives its group titles only in dispCities; it starts with an empty array.
     */
    private lateinit var itemDecoration: TitleItemDecoration
    /**
     * Created on first use with this fragment as its view, so the presenter can call back into
     * dispCities, showLoading and hideLoading.
     */
    private val presenter: CityListContract.Presenter by lazy { CityListPresenter(this) }
    /**
     * Created the first time it is touched, which includes the isShowing check in onDestroy.
     */
    private val loadingDialog: Dialog by lazy { CXDialogManager.createLoadingDialog(context) }

    /**
     * Set only on a successful location event, and stays null until then; dispCities checks it
     * before updating the service badge.
     */
    private var locationCity: City? = null

    /**
     * Keeps input order and copies only entries with isHotCity exactly 1; other values such as 0
     * or 2 are left out.
     */
    private fun getHotCityList(cityList: List<City>): List<City> {

        val hotCity = ArrayList<City>()
        cityList.forEach {
            if (it.isHotCity == 1)
                hotCity.add(it)
        }
        return hotCity
    }

    /**
     * Opens the search page with request code 10001, the same value as REQ_SEARCH_CITY; a city
     * found there goes through selectCity just like a tap in this list.
     */
    private fun goToSearch() {

        activity?.let {
            CityListSearchFragment.goTo(it, 10001, object : CXCacheManager.Callback<City> {

                override fun onSuccess(successObject: City?) {
                    selectCity(successObject)
                }

                override fun onFailure(failureObject: City?) {

                }
            })
        }
    }

    /**
     * Must run after onCreateView because every lookup goes through requireView(), which throws
     * when the fragment has no view.
     */
    private fun initCityList() {
        citys = ArrayList()
        requireView().findViewById<RecyclerView>(R.id.city_list_more_city_rv).layoutManager = GridLayoutManager(context, 1)

        //定位城市条目点击事件
        requireView().findViewById<RelativeLayout>(R.id.city_list_location_city_ll)
            ?.setOnClickListener { selectCity(locationCity) }

        // The located-city row starts unclickable and without the failure icon; initLocation and
        // dispCities enable it only once a located city is known to be in service.
        requireView().findViewById<RelativeLayout>(R.id.city_list_location_city_ll)?.isClickable = false
        requireView().findViewById<TextView>(R.id.city_list_location_no_servise_tv)?.visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.city_list_location_failed_iv)?.visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.city_list_location_failed_iv)?.setOnClickListener { reLocation() }
        requireView().findViewById<ImageView>(R.id.city_list_location_failed_iv).isClickable = false

        // Each row shows the name, or an empty string if it is null, plus the store count with a
        // suffix, so storeNum "12" reads "12家" and an empty or null storeNum shows nothing.
        cityListAdapter = object : CXRecyclerViewAdapter<City, CXRecyclerViewAdapter.ViewHolder>(context, citys) {

            @SuppressLint("SetTextI18n")
            override fun onBindViewHolder(holder: ViewHolder, position: Int) {

                val city = dataList[position]
                holder.itemView.findViewById<TextView>(R.id.item_city_name).text = if (city.cityName != null) city.cityName else ""
                holder.itemView.findViewById<TextView>(R.id.item_city_shop_count).text = if (TextUtils.isEmpty(city.storeNum)) "" else city.storeNum!! + "家"
                holder.itemView.setOnClickListener { selectCity(city) }
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

                return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_city_list_layout, parent, false))
            }
        }

        // The wrapper puts the hot-city header in front of the list, which is why the side bar
        // scrolls to pos + 1.
        val headerAdapter = CXRecyclerViewAdapterHeaderAndFooterWrapper(cityListAdapter)

        //热门城市定制
        header = LayoutInflater.from(context).inflate(
            R.layout.layout_city_list_hot_city,
            requireView().findViewById(R.id.city_list_more_city_rv), false
        )

        // Hot cities are laid out FLAG_HOT_CITY_ROW_NUM (4) per grid row, with
        // FLAG_HOT_CITY_SPLIT_DISTANCE passed to the spacing decoration.
        header?.findViewById<RecyclerView>(R.id.city_list_hot_city_rv)
            ?.layoutManager = GridLayoutManager(context, FLAG_HOT_CITY_ROW_NUM)

        header?.findViewById<RecyclerView>(R.id.city_list_hot_city_rv)
            ?.addItemDecoration(SpaceItemDecoration(FLAG_HOT_CITY_SPLIT_DISTANCE))

        // Built with its own empty list; unlike the main list, a hot-city tap also logs a
        // "city_hot_click" trace with the city name before the page closes.
        hotCityGroupAdapter = object : CXRecyclerViewAdapter<City, ViewHolder>(context, ArrayList()) {

            @SuppressLint("SetTextI18n")
            override fun onBindViewHolder(holder: ViewHolder, position: Int) {

                val city = dataList[position]
                holder.itemView.findViewById<TextView>(R.id.item_hot_city_name).text = if (city.cityName != null) city.cityName else ""
                holder.itemView.findViewById<TextView>(R.id.item_hot_city_shop_count).text = if (TextUtils.isEmpty(city.storeNum)) "" else city.storeNum!! + "家"
                holder.itemView.setOnClickListener {

                    selectCity(city)
                    CXTraceUtil.note(TraceContext.instance(), "city_hot_click", city.cityName)
                }
            }

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

                return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_city_list_hot_city, parent, false))
            }
        }

        header?.findViewById<RecyclerView>(R.id.city_list_hot_city_rv)?.adapter = hotCityGroupAdapter
        header?.let { headerAdapter.addHeaderView(it) }

        //分组标题装饰
        context?.let {

            // Built with no titles; dispCities assigns mDatas after grouping the cities.
            itemDecoration = TitleItemDecoration(it, arrayOf())
            requireView().findViewById<RecyclerView>(R.id.city_list_more_city_rv).addItemDecoration(itemDecoration)
        }

        requireView().findViewById<RecyclerView>(R.id.city_list_more_city_rv).adapter = headerAdapter
    }

    private fun initData() {

        // When offline, no location or sync is started here; the no-net view listener in initView
        // calls reLocation once the network comes back.
        if (!CXNetworkUtil.isNetworkAvailable()) return

        reLocation()
    }

    private fun initLocation() {

        // Disposing first keeps one live subscription if this runs again.
        locDisposable?.dispose()
        locDisposable = RxBus.toObservable(LocationEvent::class.java)
            .subscribe(
                {
                    when {
                        // Any result other than 1 counts as failure; reLocation posts 1 on success
                        // and 0 on failure.
                        it.result != 1 -> {

                            CXLogUtil.e(TAG, "获取定位失败~")
                            //禁用定位城市的点击动作
                            requireView().findViewById<TextView>(R.id.city_list_location_no_servise_tv).visibility = View.GONE
                            requireView().findViewById<RelativeLayout>(R.id.city_list_location_city_ll).isClickable = false
                            requireView().findViewById<ImageView>(R.id.city_list_location_failed_iv).visibility = View.VISIBLE
                            // The failure icon is made visible and clickable so a tap can run
                            // reLocation again.
                            requireView().findViewById<ImageView>(R.id.city_list_location_failed_iv).isClickable = true
                            //客户端定位逻辑开始接管定位城市名称显示
                            requireView().findViewById<TextView>(R.id.city_list_location_city_name_tv).text = FLAG_LOC_FAILED_MESSAGE
                        }

                        else -> {

                            CXLogUtil.d(TAG, "获取定位成功~")
                            requireView().findViewById<ImageView>(R.id.city_list_location_failed_iv).visibility = View.GONE
                            requireView().findViewById<ImageView>(R.id.city_list_location_failed_iv).isClickable = false
                            // Builds the located city from the location manager's latest info.
                            locationCity = City(CxjLocationManager.getLocationInfo())

                            // Uses the city list saved in preferences under "key_all_city"; if
                            // none is saved, the badge and clickability stay as they were until
                            // dispCities updates them.
                            val citys = CXPreferencesUtil.getList("key_all_city", City::class.java)

                            if (citys != null) {
                                //设置定位城市是否支持服务
                                requireView().findViewById<TextView>(R.id.city_list_location_no_servise_tv)?.visibility = if (isCityInService(locationCity, citys)) View.GONE else View.VISIBLE
                                requireView().findViewById<RelativeLayout>(R.id.city_list_location_city_ll)?.isClickable = isCityInService(locationCity, citys)
                            }
                            //客户端定位逻辑接管定位城市名称显示
                            requireView().findViewById<TextView>(R.id.city_list_location_city_name_tv).text = if (locationCity?.cityName != null) locationCity?.cityName else ""
                        }
                    }
                },
                {
                    // A stream error gets the same failure UI as a failed result, but the
                    // subscription ends with the error, so later LocationEvent posts no longer
                    // reach this screen.
                    CXLogUtil.e(TAG, "获取定位异常~", it)
                    //禁用定位城市的点击动作
                    requireView().findViewById<TextView>(R.id.city_list_location_no_servise_tv).visibility = View.GONE
                    requireView().findViewById<RelativeLayout>(R.id.city_list_location_city_ll).isClickable = false
                    requireView().findViewById<ImageView>(R.id.city_list_location_failed_iv).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.city_list_location_failed_iv).isClickable = true
                    //客户端定位逻辑开始接管定位城市名称显示
                    requireView().findViewById<TextView>(R.id.city_list_location_city_name_tv).text = FLAG_LOC_FAILED_MESSAGE
                },
                {}
            )
    }

    /**
     * The side bar stays hidden until dispCities supplies its letters.
     */
    private fun initSideBar() {

        requireView().findViewById<SideBar>(R.id.city_list_letterBar).visibility = View.GONE
        requireView().findViewById<SideBar>(R.id.city_list_letterBar).setOnLetterTouchListener(object : SideBar.OnLetterTouchListener {

            override fun onLetterTouch(letter: String?, position: Int) {

                requireView().findViewById<TextView>(R.id.city_list_textDialog).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.city_list_textDialog).text = letter
                // A return of -1 means no group for that letter, and then nothing scrolls;
                // otherwise the index is shifted by one for the header, so a group starting at
                // dataList index 5 scrolls to adapter position 6.
                val pos = CityUtils.getLetterPos(cityListAdapter.dataList, letter)
                if (pos != -1)
                    CityUtils.moveToPosition(
                        requireView().findViewById<RecyclerView>(R.id.city_list_more_city_rv).layoutManager as GridLayoutManager,
                        requireView().findViewById(R.id.city_list_more_city_rv),
                        pos + 1
                    )
            }

            // Hides the letter popup when the finger lifts.
            override fun onActionUp() {

                requireView().findViewById<TextView>(R.id.city_list_textDialog).visibility = View.GONE
            }

            override fun onLetterClick(letter: String?, position: Int) {

            }
        })
        requireView().findViewById<TextView>(R.id.city_list_textDialog).visibility = View.GONE
    }

    /**
     * Order matters: initLocation subscribes before anything can post a LocationEvent, and
     * initCityList creates the adapters that initSideBar and dispCities use.
     */
    private fun initView() {

        //搜索城市
        requireView().findViewById<RelativeLayout>(R.id.city_list_btn_to_search_rl).setOnClickListener { goToSearch() }
        //关闭当前页面
        requireView().findViewById<LinearLayout>(R.id.city_list_btn_close_ll).setOnClickListener {

            activity?.let {

                // Hides the keyboard before going back.
                CommonUtil.KeyBoardCancel(it)
                it.onBackPressed()
            }
        }

        //初始化定位逻辑
        initLocation()
        //初始化城市列表
        initCityList()
        //初始化右侧侧边栏
        initSideBar()
        //初始化无网布局
        if (!CXNetworkUtil.isNetworkAvailable()) {
            // Shown only when offline at start; it is hidden in the listener below after a retry
            // finds the network available.
            requireView().findViewById<CxjNoNetViewPart>(R.id.no_net_view).visibility = View.VISIBLE
        }
        requireView().findViewById<CxjNoNetViewPart>(R.id.no_net_view).addListener {

            // A retry while still offline leaves the no-net view up and does nothing.
            if (CXNetworkUtil.isNetworkAvailable()) {

                reLocation()
                requireView().findViewById<CxjNoNetViewPart>(R.id.no_net_view).visibility = View.GONE
            }
        }
        //设置标题栏背景色
        requireView().findViewById<RelativeLayout>(R.id.city_list_title_bar).setBackgroundColor(Color.parseColor(MongoApplication.getInstance().titleBarBgColor))
    }

    /**
     * The located city counts as in service if its name starts with FLAG_SPECIAL_TREATMENT;
     * otherwise the result depends on whether cityList contains it under City's equals.
     */
    private fun isCityInService(locationCity: City?, cityList: List<City>): Boolean {

        return if (locationCity != null && locationCity.cityName != null && locationCity.cityName!!.startsWith(FLAG_SPECIAL_TREATMENT)) {
            /*城市名以上海开头时，无条件返回true*/
            true
        } else cityList.contains(locationCity)
    }

    /**
     * Each call both refreshes the city list through the presenter and starts a new fix whose
     * callbacks become LocationEvent(1) or LocationEvent(0) for initLocation.
     */
    private fun reLocation() {

        CXLogUtil.d(TAG, "开始重新定位~")
        presenter.syncCities()
        // FLAG_LOC_OVER_TIME (3000L) is passed as the timeout argument.
        CxjLocationManager.startLocation(
            FLAG_LOC_OVER_TIME,
            { RxBus.post(LocationEvent(1)); },
            { _, _ -> RxBus.post(LocationEvent(0)); })
    }

    /**
     * Also called from the search callback and the located-city row, so it takes a nullable city.
     */
    internal fun selectCity(city: City?) {

        CXLogUtil.d(TAG, "选择城市：" + CXJsonUtil.toJson(city))

        // A null city is logged and then ignored, which leaves the page open.
        if (city == null) return

        // The current city is stored before the activity check, so it is set even when the
        // fragment has no activity.
        CityManager.setCurrentCity(city)
        val data = Intent()
        data.putExtra(INTENT_EXTRA_KEY_SELECTED_CITY, city)
        activity?.let {

            // Fetches the callback goTo stored under this key; onDestroy removes it.
            val cb = CXCacheManager.get(TAG, KEY_LIST) as CXCacheManager.Callback<City>?
            if (cb == null) CXLogUtil.d(TAG, "cb is null~")
            cb?.onSuccess(city)
            // The result is set before going back so the caller receives RESULT_OK and the city
            // under INTENT_EXTRA_KEY_SELECTED_CITY.
            it.setResult(Activity.RESULT_OK, data)
            it.onBackPressed()
        }
    }

    /**
     * Called by the presenter with fresh cities; a null list leaves the screen as it is.
     */
    override fun dispCities(datas: List<City>?) {

        if (datas == null) return

        // Whichever arrives later, the location or this list, sets the service badge and row
        // clickability.
        if (locationCity != null) {

            requireView().findViewById<TextView>(R.id.city_list_location_no_servise_tv)?.visibility = if (isCityInService(locationCity, datas)) View.GONE else View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.city_list_location_city_ll)?.isClickable = isCityInService(locationCity, datas)
        }

        // Replaces the hot-city list instead of appending, so repeated syncs do not create
        // duplicates.
        hotCityGroupAdapter.removeAll()
        hotCityGroupAdapter.add(getHotCityList(datas))
        hotCityGroupAdapter.notifyDataSetChanged()

        cityListAdapter.removeAll()
        // CityUtils.group returns the grouped list that the title decoration and side bar then
        // read.
        cityListAdapter.add(CityUtils.group(datas))

        itemDecoration.mDatas = CityUtils.getTitleGroup(cityListAdapter.dataList)

        requireView().findViewById<SideBar>(R.id.city_list_letterBar).setShowString(CityUtils.getGroupSet(cityListAdapter.dataList))
        requireView().findViewById<SideBar>(R.id.city_list_letterBar).visibility = View.VISIBLE
        cityListAdapter.notifyDataSetChanged()

        // Scrolls to adapter position 0, the hot-city header, after each refresh.
        CityUtils.moveToPosition(
            requireView().findViewById<RecyclerView>(R.id.city_list_more_city_rv).layoutManager as GridLayoutManager,
            requireView().findViewById(R.id.city_list_more_city_rv),
            0
        )   //列表滚动回顶部
    }

    override fun hideLoading() {

        loadingDialog.dismiss()
    }

    /**
     * Only the city list is synced again here; location is not restarted.
     */
    override fun netRecovery() {

        presenter.syncCities()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        CXLogUtil.d(TAG, "enter onCreateView")

        return inflater.inflate(R.layout.fragment_city_list, container, false)
    }

    override fun onDestroy() {
        CXLogUtil.d(TAG, "enter onDestroy")

        // Stops the location subscription and the presenter before the view goes away.
        locDisposable?.dispose()
        presenter.unSubscribe()
        if (loadingDialog.isShowing) loadingDialog.dismiss()
        // The stored callback is removed unless the activity is being recreated for a
        // configuration change; a null activity counts as not changing.
        if (activity?.isChangingConfigurations != true) CXCacheManager.remove(TAG, KEY_LIST)
        super.onDestroy()
    }

    override fun onPause() {
        CXLogUtil.d(TAG, "enter onPause")

        super.onPause()
    }

    override fun onResume() {
        CXLogUtil.d(TAG, "enter onResume")

        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        CXLogUtil.d(TAG, "enter onViewCreated")

        // The page name is set before the base onViewCreated call.
        pageName = PAGE_NAME

        super.onViewCreated(view, savedInstanceState)

        // The presenter is subscribed before initData can call syncCities.
        presenter.subscribe()
        initView()
        initData()
    }

    override fun showLoading() {

        loadingDialog.show()
    }

    override fun toast(msg: String?) {

    }

    /**
     * TAG is also the CXCacheManager namespace shared by goTo, selectCity and onDestroy.
     */
    companion object {

        const val TAG = "cx_CityListFragment"
        private const val PAGE_NAME = "CityList"

        private const val FLAG_LOC_FAILED_MESSAGE = "定位失败"
        private const val FLAG_SPECIAL_TREATMENT = "上海"
        private const val FLAG_LOC_OVER_TIME = 3000L
        private const val FLAG_HOT_CITY_ROW_NUM = 4
        private const val FLAG_HOT_CITY_SPLIT_DISTANCE = 40

        /**
         * Request codes for this picker and for the search page.
         */
        const val REQ_SELECT_CITY = 10000
        const val REQ_SEARCH_CITY = 10001
        const val INTENT_EXTRA_KEY_SELECTED_CITY = "intent_extra_key_selected_city"
        private const val KEY_LIST = "cx_CityListFragment_list_city"

        @JvmStatic
        fun goTo(activity: Activity?, reqCode: Int, cb: CXCacheManager.Callback<in City>? = null) {
            CXLogUtil.d(TAG, "跳转城市选择页面")

            if (cb == null) CXLogUtil.d(TAG, "input cb is null~")
            if (cb != null) CXCacheManager.put(TAG, KEY_LIST, cb)
            CXActivity.startForResult(activity, reqCode, CityListFragment::class.java, null)
        }
    }
}
