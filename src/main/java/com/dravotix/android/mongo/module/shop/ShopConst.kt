/*
 * Constants for the shop module: its module name and the codes telling the store list which entry
 * point opened it.
 */
package com.dravotix.android.mongo.module.shop

object ShopConst {

    const val MODULE = "cxj_shop"

    // 调用门店列表
    const val CALL_STORE_LIST_FROM_RN = 0 // 0  从RN进入
    const val CALL_STORE_LIST_FROM_MAP_SEL_STORE = 1 // 跳转只选门店
    const val CALL_STORE_LIST_FROM_MAP_TO_LIST = 2 // 地图模式跳转到门店列表

}
