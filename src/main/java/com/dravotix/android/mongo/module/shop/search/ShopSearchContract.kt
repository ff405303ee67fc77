/*
 * Defines the contract between a shop search screen and its presenter: the presenter loads data,
 * saves and clears history terms, and runs searches, while the view shows history, search results
 * or empty states.
 */
package com.dravotix.android.mongo.module.shop.search

import com.dravotix.cxj.repository.remote.model.response.shop.ShopInfo
import com.dravotix.android.app.mvp.CXBasePresenter
import com.dravotix.android.app.mvp.CXBaseView

/**
 * <pre>
 *  @desc:    商家搜索
 * </pre>
 */
interface ShopSearchContract {
    interface View : CXBaseView<Presenter> {
        fun fillHistoryRecord(data: List<String>?)

        fun closeHistoryArea()

        fun showResult(rslts: MutableList<ShopInfo>)

        fun showNoneRslt()

	    fun showNoData()
    }

    interface Presenter : CXBasePresenter {
	    fun loadData()

        fun clearHistoryRecord()

        fun saveRecord(value: String)

        fun search(value: String)

    }
}
