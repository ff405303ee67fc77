/*
 * Fetches four independent pieces of data for the mine screen from CXRepository and hands each
 * result to the view as it arrives. Every subscription goes into one shared CompositeDisposable,
 * which subscribe and unSubscribe both clear. Three loads are keyed by the current city, and the
 * fourth by the device id, only when the user is online and logged in. Failures are logged and
 * shown as a toast built by NetRequestAbnormalUtil.
 */
package com.dravotix.android.mongo.module.minev50

import com.dravotix.android.mongo.MongoApplication
import com.dravotix.android.mongo.module.city.CityManager
import com.dravotix.android.mongo.module.minev50.util.MineUtils
import com.dravotix.android.mongo.module.user.CXBUserCenter
import com.dravotix.android.mongo.service.abnormal.NetRequestAbnormalUtil
import com.dravotix.cxj.repository.ClientAuthStub
import com.dravotix.cxj.repository.CXRepository
import com.dravotix.cxj.repository.remote.exception.CXRetrofitApiException
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXPreferencesUtil
import com.dravotix.android.util.CXToastUtil

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class CXMinePresenter(val view: CXMineContract.View): CXMineContract.Presenter {

    private val TAG: String = "cx_mine_CXMinePresenter"

    /**
     * clear() disposes the held subscriptions but leaves the container usable, so subscribe can
     * run again after unSubscribe.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    override fun subscribe() {
        // Clearing first drops subscriptions from an earlier round, so a repeated subscribe does
        // not leave two sets of requests feeding the view.
        disposables.clear()
        loadData()
    }

    override fun unSubscribe() {
        disposables.clear()
    }

    override fun loadData() {
        loadMineUpperData()
        loadTitleBarData()
        loadCMSConfigData()
        loadCodeBindStatus()
    }

    private fun loadMineUpperData() {
        // The city is read on each call, so a later loadData picks up a changed city.
        val currentCity = CityManager.getCurrentCity()
        CXRepository
            .getCXMineUpperData(currentCity.cityName, currentCity.cityCode)
            .subscribe(
                { data -> view.fillUpperPart(data) },
                { t ->
                    val ex = t as CXRetrofitApiException
                    CXLogUtil.e(TAG, "call loadTitleBarData:", ex)
                    CXToastUtil.show(NetRequestAbnormalUtil.handleResponse(ex.code, ex.displayMessage, false))
                },
                { }
            )
            .addTo(disposables)

    }

    private fun loadTitleBarData() {
        CXLogUtil.d(TAG,"[loadTitleBarData]: 加载TitleBar数据")
        val currentCity = CityManager.getCurrentCity()
        // Only the first config item reaches the view; an empty list gives fillTitleBar(null).
        CXRepository
            .getCXMineTitleBarConfig(currentCity.cityName, currentCity.cityCode)
            .subscribe(
                { item -> CXLogUtil.d(TAG,"[loadTitleBarData]: $item"); view.fillTitleBar(if (item.size > 0) item[0] else null) },
                { t ->
                    val ex = t as CXRetrofitApiException
                    CXLogUtil.e(TAG, "call loadTitleBarData:", ex)
                    CXToastUtil.show(NetRequestAbnormalUtil.handleResponse(ex.code, ex.displayMessage, false))
                },
                { }
            )
            .addTo(disposables)

    }

    private fun loadCMSConfigData() {
        val currentCity = CityManager.getCurrentCity()
        CXRepository
            .queryCXMineCMSConfig(currentCity.cityName, currentCity.cityCode)
            .subscribe(
                { list ->
                    if (list.size < 1) {
                        CXLogUtil.e(TAG, "call loadCMSConfigData: list is null or size is 0")
                    }
                    // The empty-list check above only logs and does not stop this step. The view
                    // gets items from index 0 up to, but not including, the index MineUtils
                    // returns: for a return of 3, items 0 to 2 are shown.
                    view.fillCmsConfigPart(list.subList(0, MineUtils.getConfigItemIndexOfMore(list)))
                    // The full list is stored, not just the part shown.
                    CXPreferencesUtil.putList("cx_mine_key_cms_configs", list)
                },
                { t ->
                    val ex = t as CXRetrofitApiException
                    CXLogUtil.e(TAG, "call loadCMSConfigData:", ex)
                    CXToastUtil.show(NetRequestAbnormalUtil.handleResponse(ex.code, ex.displayMessage, false))
                },
                { }
            )
            .addTo(disposables)

    }


    private fun loadCodeBindStatus() {
        CXLogUtil.d(TAG,"[Przt]: 加载验证码绑定状态")
        // Both checks return before any request, so the view keeps whatever bind state it already
        // had.
        if (!CXBUserCenter.getInstance().isNetworkConnected(MongoApplication.getContext())) {
            CXLogUtil.d(TAG,"[Przt]: 无网络,停止加载验证码绑定状态")
            return
        }
        if (!CXBUserCenter.getInstance().isLogin()) {
            CXLogUtil.d(TAG,"[Przt]: 用户未登录,停止加载验证码绑定状态")
            return
        }
        CXRepository
            .queryCodeBind(ClientAuthStub.deviceId)
            .subscribe(
                { status ->
                    CXBUserCenter.getInstance().setCodeNotBinded(status == 1)
                    // The same boolean goes to the user center and the view: true only for status
                    // 1, false for any other value.
                    view.loadBindCode(status == 1)
                },
                { t ->
                    val ex = t as CXRetrofitApiException
                    CXLogUtil.e(TAG, "call loadCMSConfigData:", ex)
                    CXToastUtil.show(NetRequestAbnormalUtil.handleResponse(ex.code, ex.displayMessage, false))
                },
                { }
            )
            .addTo(disposables)
    }

}
