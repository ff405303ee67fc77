/*
 * Fetches the QR code text from CXRepository and hands it to the view, with a loading dialog shown
 * for the length of the request. subscribe clears earlier subscriptions and then loads.
 * unSubscribe clears them. loadData and refresh run the same fetch. Each fetch is added to
 * disposables, so clearing cancels any request still in flight.
 */
package com.dravotix.android.mongo.module.mine.myqrcode

import com.dravotix.android.app.CXBaseApplication
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXToastUtil
import com.dravotix.cxj.repository.CXRepository

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class CXMyQRCodePresenter(val view: CXMyQRCodeContract.View) : CXMyQRCodeContract.Presenter {

  val TAG = "cx_mine_${CXMyQRCodePresenter::class.java.simpleName}"

  private val disposables = CompositeDisposable()

  override fun subscribe() {
    // Clearing first means a repeated subscribe drops fetches left over from earlier calls.
    disposables.clear()
    loadData()
  }

  override fun unSubscribe() {
    disposables.clear()
  }

  override fun loadData() {
    refresh()
  }

  override fun refresh() {
    // Each call issues a new request. Both the success and error branches call hideLoading, so the
    // dialog closes either way.
    view.showLoading()
    CXRepository
      .getMyQRCode()
      .subscribe({
        view.hideLoading()
        if (CXBaseApplication.DEBUG) CXLogUtil.d(TAG, "获取会员码成功:[$it]")
        view.refreshQRCode(it)
      }, {
        // On error the image keeps its previous state. A toast asks the user to check the network,
        // and a log line is written only in debug builds.
        view.hideLoading()
        if (CXBaseApplication.DEBUG) CXLogUtil.e(TAG, "获取会员码失败~")
        CXToastUtil.show("会员码获取失败，请检查网络")
      }).addTo(disposables)
  }

}
