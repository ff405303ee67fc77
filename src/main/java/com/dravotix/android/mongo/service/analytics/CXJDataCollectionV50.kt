/*
 * Holds page and module name constants for analytics and builds a description string of seven
 * underscore-joined fields, in the order city, store, SPU, SKU, activity, link and description.
 */
package com.dravotix.android.mongo.service.analytics

import android.text.TextUtils

object CXJDataCollectionV50 {

    //启动相关
    //启动页面
    const val PAGE_SPLASH = "splash"

    //我的页面
    const val PAGE_MINE_HOME = "pc"

    //常去配件店页面
    const val PAGE_SHOP_EXPENSED = "freqstore"

    //首页弹窗
    const val PAGE_HOME_AD_POPUP = "popup"

    //模块
    //我的
    const val MODULE_MINE = "pc"

    //首页
    const val MODULE_HOME_PAGE = "homepage"

    //启动
    const val MODULE_LAUNCH = "launch"

    @JvmStatic
    fun genDescription(
        city: String? = null,
        storeId: String? = null,
        spuId: String? = null,
        skuId: String? = null,
        actId: String? = null,
        link: String? = null,
        desc: String? = null
    ): String {
        // Each null or empty argument becomes 0, so the result always has seven fields; for
        // example city "sh" and storeId "12" with the rest omitted give "sh_12_0_0_0_0_0".
        return "${if (TextUtils.isEmpty(city)) 0 else city}_${if (TextUtils.isEmpty(storeId)) 0 else storeId}_${if (TextUtils.isEmpty(spuId)) 0 else spuId}_${if (TextUtils.isEmpty(skuId)) 0 else skuId}_${if (TextUtils.isEmpty(actId)) 0 else actId}_${if (TextUtils.isEmpty(link)) 0 else link}_${if (TextUtils.isEmpty(desc)) 0 else desc}"
    }
}
