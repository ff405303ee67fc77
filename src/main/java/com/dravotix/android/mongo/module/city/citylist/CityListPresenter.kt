/*
 * Loads cities for the view through CityManager and shows a loading state until either callback
 * fires. Each request's disposable is kept so that subscribe and unSubscribe can cancel pending
 * work.
 */
package com.dravotix.android.mongo.module.city.citylist

import com.dravotix.android.mongo.module.city.CityManager
import com.dravotix.android.util.CXToastUtil
import com.dravotix.cxj.repository.remote.exception.CXRetrofitApiException

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class CityListPresenter(val view: CityListContract.View) : CityListContract.Presenter {

    private val disposables: CompositeDisposable = CompositeDisposable()

    override fun subscribe() {
        disposables.clear()
    }

    override fun syncCities() {
        view.showLoading()

        // If syncCities returns null, nothing is tracked, so unSubscribe cannot cancel that
        // request.
        CityManager.syncCities({
            view.hideLoading()
            view.dispCities(it)
        }, {
            view.hideLoading()
            CXToastUtil.show((it as CXRetrofitApiException).displayMessage)
        })?.addTo(disposables)
    }

    override fun unSubscribe() {
        disposables.clear()
    }
}
