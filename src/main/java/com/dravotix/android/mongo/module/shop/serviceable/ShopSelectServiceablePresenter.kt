/*
 * Backs a screen where the user picks a shop that can serve a given item, filtered by district of
 * the current city. District data comes from the repository and is cached in the presenter, with
 * an "all" entry kept at the head of the list. Shop data comes either from a remote request by SKU
 * code or from a local cache sorted by distance. The presenter keeps three pieces of state: the
 * district list, the unfiltered shop list and the selected district. Whenever shops arrive or the
 * selection changes, they are filtered by that district and the result is pushed to the view.
 */
package com.dravotix.android.mongo.module.shop.serviceable

import com.dravotix.android.mongo.module.city.CityManager
import com.dravotix.android.mongo.module.shop.model.ServiceableShopListInputModel
import com.dravotix.android.mongo.module.shop.util.ShopUtil
import com.dravotix.android.mongo.service.abnormal.NetRequestAbnormalUtil
import com.dravotix.android.mongo.service.CxjLocationManager
import com.dravotix.cxj.repository.CXRepository
import com.dravotix.cxj.repository.remote.exception.CXRetrofitApiException
import com.dravotix.cxj.repository.remote.model.response.citylist.City
import com.dravotix.cxj.repository.remote.model.response.shop.CityDistrict
import com.dravotix.cxj.repository.remote.model.response.shop.ShopInfo
import com.dravotix.android.app.CXBaseApplication
import com.dravotix.android.util.CXJsonUtil
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXToastUtil

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

import java.math.BigDecimal

class ShopSelectServiceablePresenter(val view: ShopSelectServiceableContract.View) : ShopSelectServiceableContract.Presenter {

    private val TAG = "cx_shop_ShopSelectServiceablePresenter"

    /**
     * Null means districts were never loaded, so loadDistricts goes to the network. Once loaded,
     * the list is changed in place: "all" may be inserted at index 0, and selection flags are set
     * on its items.
     */
    private var mCityDistrictList: MutableList<CityDistrict>? = null

    /**
     * Unfiltered shops from the latest load. They are replaced on every load and only their
     * filtered subset reaches the view.
     */
    private var mShopInfoList: List<ShopInfo>? = null

    /**
     * 当前选中的城市区域
     * default:全部
     */
    private var mSelectedCityDistrictItem: CityDistrict? = CityDistrict.ALL

    /**
     * Holds the request subscriptions so that clearing it disposes in-flight requests and their
     * callbacks no longer touch the view.
     */
    private val disposables = CompositeDisposable()

    /**
     * Fetches only on the first call. Later calls redraw the cached list with whatever selection
     * flags it already carries.
     */
    override fun loadDistricts() {
        if (CXBaseApplication.DEBUG) CXLogUtil.d(TAG, "call loadDistricts 加载区域")
        if (mCityDistrictList == null) {
            if (CXBaseApplication.DEBUG) CXLogUtil.d(TAG, "网络加载")
            view.showLoading()

            val currentCity: City = CityManager.getCurrentCity()
            if (CXBaseApplication.DEBUG) CXLogUtil.d(TAG, "当前城市[${currentCity.cityName}][${currentCity.cityCode}]")

            CXRepository.requestCityDistrictList(currentCity.cityName, currentCity.cityCode)
                .subscribe({ cityDistrictList ->
                    mCityDistrictList = cityDistrictList

                    //全部仅在第一项显示

                    mCityDistrictList?.also { list ->
                        if (list.isEmpty()) {
                            //只有“全部”一项
                            list.add(CityDistrict.ALL)
                        } else if (!list[0].allDistrictTag) {
                            // Guarantees "all" sits first. For example, a response of [A, B]
                            // becomes [ALL, A, B], while a response whose first item is already
                            // tagged as all is left unchanged.
                            list.add(0, CityDistrict.ALL)
                        }
                        //标记名称匹配当前选中区域的项
                        mSelectedCityDistrictItem?.also { selectedItem ->
                            loop@ for (district in list) {
                                // Matching uses substring containment rather than equality, and
                                // the loop never breaks. Every district whose name includes the
                                // selected name is therefore marked, so more than one item can end
                                // up selected.
                                if (district.districtName != null && district.districtName.contains(selectedItem.districtName)) {
                                    district.setSelected(true)
                                    list[0]?.also {
                                        // Once a specific district is marked, the leading
                                        // all-tagged item is unmarked, so "all" and a concrete
                                        // district are not highlighted together.
                                        if (!district.allDistrictTag && it.allDistrictTag) {
                                            it.setSelected(false)
                                        }
                                    }
                                }
                            }
                        }
                        view.refreshCityDistrictList(list)
                    }

                    view.hideLoading()
                },
                    { throwable ->
                        view.hideLoading()
                        with(throwable as CXRetrofitApiException) {
                            // The error code and display message from the exception are turned
                            // into user text by handleResponse and shown as a toast. The view is
                            // not refreshed.
                            CXToastUtil.show(NetRequestAbnormalUtil.handleResponse(code, displayMessage, false))
                        }
                    })
                .addTo(disposables)
        } else {
            if (CXBaseApplication.DEBUG) CXLogUtil.d(TAG, "已存在，直接刷新")
            // Cache hit: no request is made and no loading indicator is shown.
            view.refreshCityDistrictList(mCityDistrictList!!)
        }
    }

    /**
     * Always refetches, for example after the city changes. The selection is reset to "all" before
     * the request, so the new list is marked against "all" rather than a district of the old city.
     */
    override fun reloadDistricts() {
        if (CXBaseApplication.DEBUG) CXLogUtil.d(TAG, "call reloadDistricts， 重新加载区域")
        view.showLoading()
        /*
        城市变化需要，都选中全部
         */
        mSelectedCityDistrictItem = CityDistrict.ALL

        val currentCity: City = CityManager.getCurrentCity()

        if (CXBaseApplication.DEBUG) CXLogUtil.d(TAG, "当前城市[${currentCity.cityName}][${currentCity.cityCode}]")

        CXRepository.requestCityDistrictList(currentCity.cityName, currentCity.cityCode)
            .subscribe({ cityDistrictList ->
                mCityDistrictList = cityDistrictList

                //全部仅在第一项显示

                mCityDistrictList?.also { list ->
                    if (list.isEmpty()) {
                        //只有“全部”一项
                        list.add(CityDistrict.ALL)
                    } else if (!list[0].allDistrictTag) {
                        list.add(0, CityDistrict.ALL)
                    }

                    mSelectedCityDistrictItem?.also { selectedItem ->
                        loop@ for (district in list) {
                            if (district.districtName != null && district.districtName.contains(selectedItem.districtName)) {
                                district.setSelected(true)
                                list[0]?.also {
                                    if (!district.allDistrictTag && it.allDistrictTag) {
                                        it.setSelected(false)
                                    }
                                }
                            }
                        }
                    }
                    view.refreshCityDistrictList(list)
                }

                view.hideLoading()
            },
                { throwable ->
                    view.hideLoading()
                    with(throwable as CXRetrofitApiException) {
                        CXToastUtil.show(NetRequestAbnormalUtil.handleResponse(code, displayMessage, false))
                    }
                })
            .addTo(disposables)
    }

    override fun getCityDistrictByPosition(position: Int): CityDistrict? {
        // Returns null until districts have loaded. After that, position indexes the list
        // including the "all" entry at 0, so a position outside the list throws.
        return if (mCityDistrictList == null) {
            null
        } else {
            mCityDistrictList!![position]
        }
    }

    /*-- Shop --*/

    override fun loadShops(cFrom: Int, inputModel: ServiceableShopListInputModel?) {
        // A cFrom of 0 loads from the network; every other value reads the local cache.
        if (cFrom == 0) {
            loadServiceableShops(inputModel)
        } else {
            loadShopsFromCache()
        }
    }

    override fun setSelectedCityDistrict(cityDistrict: CityDistrict) {
        /*
        a. 清除之前的选择
        b. 设置为选择
        c. 根据区域筛选
         */
        clearCityDistrictSelected()
        // All existing flags are cleared first, so only this item remains marked. The shop list is
        // then filtered at once with the new district.
        mSelectedCityDistrictItem = cityDistrict
        mSelectedCityDistrictItem?.also {
            it.setSelected(true)
            filterShopList(it)
        }

    }

    private fun clearCityDistrictSelected() {
        mCityDistrictList?.forEach { district: CityDistrict ->
            district.setSelected(false)
        }
    }

    private fun loadServiceableShops(inputModel: ServiceableShopListInputModel?) {
        if (CXBaseApplication.DEBUG) CXLogUtil.d("cxj_shop", "call loadServiceableShops,input:${CXJsonUtil.toJson(inputModel)}")
        // A null input model makes this a no-op: there is no request, no loading indicator and no
        // view update.
        if (null != inputModel) {
            if (CXBaseApplication.DEBUG) CXLogUtil.d("cxj_shop", "load from remote~")
            view.showLoading()
            val currentSelectedCity = CityManager.getCurrentCity()
            val locationInfo = CxjLocationManager.getLocationInfo()
            // The request sends the SKU code, the current city's code and name, and the stored
            // location's weiDu and jingDu converted to strings.
            CXRepository.requestShopListBySkuCode(inputModel.skuCode, currentSelectedCity.cityCode, currentSelectedCity.cityName, locationInfo.weiDu.toString(), locationInfo.jingDu.toString())
                .subscribe({ shops ->
                    view.hideLoading()
                    // The full list is stored so that later district changes can refilter it
                    // without another request.
                    mShopInfoList = shops
                    //加载出来后，在看看列表的区域是否已经选择
                    mSelectedCityDistrictItem?.also {
                        //已经选择了，进行选择刷新
                        filterShopList(it)
                    }
                },
                    {
                        throwable ->
                        view.hideLoading()
                        with(throwable as CXRetrofitApiException) {
                            CXToastUtil.show(NetRequestAbnormalUtil.handleResponse(code, displayMessage, false))
                        }
                    },
                    {})
                .addTo(disposables)
        }
    }

    private fun loadShopsFromCache() {
        if (CXBaseApplication.DEBUG) CXLogUtil.d("cxj_shop", "call loadShopsFromCache")
        // Reading the cache replaces any shops loaded earlier, including remote ones.
        mShopInfoList = ShopUtil.getStoresFromCache()
        mShopInfoList?.also {
            // Sorting goes through BigDecimal so that distances compare numerically. For example,
            // "9" sorts before "10", which plain string order would reverse. An empty or null
            // cache is left unsorted.
            if (!it.isEmpty()) {
                // 按距离由近到远排序
                mShopInfoList = it.sortedBy { shopInfo: ShopInfo ->
                    BigDecimal(shopInfo.distanceFromMe)
                }
            }
        }
        mSelectedCityDistrictItem?.also {
            //已经选择了，进行选择刷新
            filterShopList(it)
        }
    }

    /**
     * "all" keeps every shop; any other district keeps shops whose distId equals its districtId.
     * When no shops are loaded yet, the view is not refreshed at all, but a match-free filter
     * still sends an empty list.
     */
    private fun filterShopList(selectedCityDistrictItem: CityDistrict) {
        val list: MutableList<ShopInfo> = ArrayList()
        mShopInfoList?.apply {
            for (shop in this) {
                if (selectedCityDistrictItem.allDistrictTag || shop.distId == selectedCityDistrictItem.districtId) {
                    list.add(shop)
                }
            }
            view.refreshShopList(list)
        }
    }

    override fun subscribe() {
        // Both subscribe and unSubscribe dispose any pending requests. CompositeDisposable.clear
        // leaves the container usable for later requests.
        disposables.clear()
    }

    override fun unSubscribe() {
        disposables.clear()
    }
}
