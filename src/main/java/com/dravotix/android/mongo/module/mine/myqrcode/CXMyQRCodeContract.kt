/*
 * Pairs a presenter that loads or refreshes the QR code with a view that receives it as a string.
 */
package com.dravotix.android.mongo.module.mine.myqrcode

import com.dravotix.android.app.mvp.CXBasePresenter
import com.dravotix.android.app.mvp.CXBaseView

interface CXMyQRCodeContract {

  interface Presenter : CXBasePresenter {
    fun loadData()
    fun refresh()
  }

  interface View : CXBaseView<Presenter> {
    fun refreshQRCode(info: String)
  }

}
