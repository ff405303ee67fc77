/*
 * Defines the MVP contract for the serviceable-shop selection page. The view asks the presenter to
 * load or reload the city list, set the selected city, look up a city by list position and load
 * shops. The presenter sends results back through refreshCityDistrictList and refreshShopList.
 */
package com.dravotix.android.mongo.module.shop.serviceable

import com.dravotix.android.mongo.module.shop.model.ServiceableShopListInputModel
import com.dravotix.cxj.repository.remote.model.response.shop.CityDistrict
import com.dravotix.cxj.repository.remote.model.response.shop.ShopInfo
import com.dravotix.android.app.mvp.CXBasePresenter
import com.dravotix.android.app.mvp.CXBaseView

/**
 * 服务门店选择页Mvp
 */
interface ShopSelectServiceableContract {
    /**
     * getCityDistrictByPosition may return null, so callers must handle that case. loadShops can
     * be called with only cFrom, because its input model defaults to null.
     */
    interface Presenter : CXBasePresenter {
        /**
         * 设置当前选中城市
         */
        fun setSelectedCityDistrict(cityDistrict: CityDistrict)

        /**
         * 刷新城市列表（添加经过处理的定位城市）
         */
        fun reloadDistricts()

        /**
         * 加载城市列表
         */
        fun loadDistricts()

        /**
         * 获取指定位置的城市
         */
        fun getCityDistrictByPosition(position: Int): CityDistrict?

        /**
         * 加载门店List
         *
         * @param cFrom
         * @param skuCode
         */
        fun loadShops(cFrom: Int, skuCode: ServiceableShopListInputModel? = null)
    }

    interface View : CXBaseView<Presenter> {
        /**
         * 刷新城市列表
         */
        fun refreshCityDistrictList(list: MutableList<CityDistrict>)

        /**
         * 刷新门店列表
         */
        fun refreshShopList(shops: List<ShopInfo>)
    }
}
