/*
 * Drives the shop search screen: subscribe shows the saved history and an empty state if no shops
 * are cached, and search filters the cached shops by store name, showing the matches or a
 * no-result state.
 */
package com.dravotix.android.mongo.module.shop.search

import com.dravotix.android.mongo.module.shop.util.ShopUtil
import com.dravotix.cxj.repository.remote.model.response.shop.ShopInfo

class ShopSearchPresenter(val view: ShopSearchContract.View) : ShopSearchContract.Presenter {

    /**
     * Read from cache on first use and kept for the presenter's life, so later cache updates are
     * not seen.
     */
    private val shops: List<ShopInfo> by lazy { ShopUtil.getStoresFromCache() }

    override fun subscribe() {
        loadData()
    }

    override fun unSubscribe() {}

    override fun loadData() {
        view.fillHistoryRecord(ShopUtil.historyRecord)
        if (shops.isEmpty()) view.showNoData()
    }

    override fun clearHistoryRecord() {
        ShopUtil.clearHistoryRecord()
        view.fillHistoryRecord(ShopUtil.historyRecord)
    }

    override fun saveRecord(value: String) {
        ShopUtil.putNewHistoryRecord(value)
    }

    override fun search(value: String) {
        view.closeHistoryArea()
        if (shops.isEmpty()) return
        // This is a case-sensitive substring match: "Mall" finds "City Mall" but not "city mall".
        val rslt = shops.filter { it.storeName.contains(value) }
        if (rslt.isEmpty()) {
            view.showNoneRslt()
        } else {
            view.showResult(rslt as MutableList<ShopInfo>)
        }
    }
}
