/*
 * Bundles one map response: an order count, a nullable city, its areas and its stores.
 */
package com.dravotix.cxj.repository.remote.model.response.map

import com.dravotix.cxj.repository.remote.model.response.shop.ShopInfo

data class MapResponseDataModel(
    var orderNum: Int = 0,//订单数量
    var cityInfo: CityModel? = CityModel(),
    var distList: MutableList<CityAreaModel> = mutableListOf(),
    var storeList: MutableList<ShopInfo> = mutableListOf()
) {
    /**
     * The city name prints as null when cityInfo is null, and the lists show only their sizes.
     */
    override fun toString(): String {
        return "${cityInfo?.cityName}, areaCount=${distList.size}, shopCount=${storeList.size}"
    }
}
