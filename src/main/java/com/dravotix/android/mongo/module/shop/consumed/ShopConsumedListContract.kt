/*
 * MVP contract for the consumed-shops list. The presenter's syncShops fetches data and hands it to
 * dispShops, where the presenter passes null after a failed load.
 */
package com.dravotix.android.mongo.module.shop.consumed

import com.dravotix.cxj.repository.remote.model.response.shop.ShopInfo
import com.dravotix.android.app.mvp.CXBasePresenter
import com.dravotix.android.app.mvp.CXBaseView

/**
 * 消费过门店
 */
interface ShopConsumedListContract {

    // 视图层
    interface View : CXBaseView<Presenter> {
        fun dispShops(shops: List<ShopInfo>? = null)
    }

    // 逻辑层
    interface Presenter : CXBasePresenter {
        fun syncShops()
    }
}
