/*
 * Loads the shops the user has consumed at and pushes them to the view. subscribe() clears earlier
 * requests, then calls syncShops. syncShops shows loading, reads the current location and city,
 * requests the list and hides loading on both outcomes. The subscription is kept in a
 * CompositeDisposable that unSubscribe clears.
 */
package com.dravotix.android.mongo.module.shop.consumed

import com.dravotix.android.mongo.module.city.CityManager
import com.dravotix.android.mongo.service.abnormal.NetRequestAbnormalUtil
import com.dravotix.android.mongo.service.CxjLocationManager
import com.dravotix.cxj.repository.CXRepository
import com.dravotix.cxj.repository.remote.exception.CXRetrofitApiException
import com.dravotix.android.util.CXToastUtil

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.addTo

class ShopConsumedListPresenter(
        val view: ShopConsumedListContract.View
): ShopConsumedListContract.Presenter {

    override fun syncShops() {
        view.showLoading()
        val cityInfo = CityManager.getCurrentCity()
        val locInfo = CxjLocationManager.getLocationInfo()
        CXRepository.requestExpensedShopList(locInfo.jingDu, locInfo.weiDu, cityInfo.cityCode).subscribe(Consumer {
            view.hideLoading()
            view.dispShops(it)
        }, Consumer {
            view.hideLoading()
            // On error the view receives null rather than a list, and then a toast shows the
            // message built from the error code and display message.
            view.dispShops(null)
            val cxE = (it as CXRetrofitApiException)
            //错误提示信息
            CXToastUtil.show(NetRequestAbnormalUtil.handleResponse(cxE.code, cxE.displayMessage, false))
        }, Action {

        }).addTo(disposables)
    }

    /**
     * This is initialized during construction, so it exists before syncShops can run even though
     * it is declared below it.
     */
    private val disposables = CompositeDisposable()

    override fun subscribe() {
        // Clearing first disposes any request still running, so a repeated subscribe does not
        // leave an earlier load delivering to the view.
        disposables.clear()
        syncShops()
    }

    override fun unSubscribe() {
        disposables.clear()
    }
}
