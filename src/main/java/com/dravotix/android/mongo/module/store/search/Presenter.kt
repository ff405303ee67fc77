/*
 * Serves the store search screen by filtering the cached store list by name and by reading,
 * writing and clearing search history through store-module helpers. subscribe starts it by loading
 * history and flagging an empty cache, and search then reports either results or a no-result state
 * to the view.
 */
package com.dravotix.android.mongo.module.store.search

import com.dravotix.android.mongo.module.store.StoreManager
import com.dravotix.android.mongo.module.store.getHistoryRecord
import com.dravotix.android.mongo.module.store.historyRecordClear
import com.dravotix.android.mongo.module.store.putNewHistoryRecord
import com.dravotix.cxj.repository.remote.model.response.shop.ShopInfo

class Presenter(val view: Contract.View) : Contract.Presenter {

  override fun clearHistoryRecord() {

    historyRecordClear()
    // Reloading after the clear lets the view show whatever history remains, usually none.
    view.fillHistoryRecord(getHistoryRecord()?.toMutableList())
  }

  /**
   * Read from the cache on first use, so later cache changes are not seen by this presenter.
   */
  private val shops by lazy { StoreManager.storesFromCache }

  override fun loadData() {
    view.fillHistoryRecord(getHistoryRecord()?.toMutableList())
    if (shops.isNullOrEmpty()) {
      view.showNoData()
    }
  }

  override fun saveRecord(value: String) {
    putNewHistoryRecord(value)
  }

  /**
   * Matching is a case-sensitive substring test, so "Tea" matches "Green Tea House" but not "green
   * tea", and an empty value matches every store.
   */
  override fun search(value: String) {
    view.closeHistoryArea()
    // With no cached stores the view gets no result call, only the history area closed above.
    if (shops.isNullOrEmpty()) return
    var rslts = mutableListOf<ShopInfo>()
    shops?.forEach {
      if (it.storeName.contains(value)) rslts.add(it)
    }
    if (rslts.isNullOrEmpty()) view.showNoneRslt()
    else view.showResult(rslts)
  }

  override fun subscribe() {

    loadData()
  }

  override fun unSubscribe() {

  }
}
