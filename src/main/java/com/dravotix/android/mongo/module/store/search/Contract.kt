/*
 * Defines the search screen's MVP pair: the presenter searches cached stores and manages history
 * records, and the view shows results, empty states and history.
 */
package com.dravotix.android.mongo.module.store.search

import com.dravotix.android.app.mvp.CXBasePresenter
import com.dravotix.android.app.mvp.CXBaseView
import com.dravotix.cxj.repository.remote.model.response.shop.ShopInfo

interface Contract {

  interface Presenter: CXBasePresenter {
    fun search(value: String)
    fun loadData()
    fun clearHistoryRecord()
    fun saveRecord(value: String)
  }

  interface View: CXBaseView<Presenter> {
    fun showNoneRslt()
    fun showResult(rslts:MutableList<ShopInfo>)
    /**
     * The list may be null when no history record is stored.
     */
    fun fillHistoryRecord(data:MutableList<String>?)
    fun closeHistoryArea()
    fun showNoData()
  }
}
