package com.dravotix.android.mongo.module.shop.serviceable

/**
 * desc:常量
 */
object ShopSelectServiceableConst {
    /**
     * 本页面的模块名
     */
    const val MODULE = "cxj_shop_select_serviceable"
}
