/*
 * Loads a car's maintenance book and its parts list for the view, keyed by the view's assetId.
 * subscribe runs loadData, which fetches the maintenance data behind a loading indicator and then
 * silently prefetches parts through loadCarParts(false); later calls with show=true open the parts
 * dialog. Each request kind keeps its own Disposable, which is replaced on every new request, and
 * unSubscribe releases both.
 */
package com.dravotix.android.mongo.module.vehicle.maintain

import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXToastUtil
import com.dravotix.cxj.repository.CXRepository
import com.dravotix.cxj.repository.remote.exception.CXRetrofitApiException
import com.dravotix.cxj.repository.remote.model.request.CarRequestModel
import com.dravotix.cxj.repository.remote.model.response.CarPartsModel

import io.reactivex.disposables.Disposable

class CarMaintainBookPresenter(val view: CarMaintainBookContract.View) : CarMaintainBookContract.Presenter {

    var contentDisposable: Disposable? = null
    var dialogDisposable: Disposable? = null

    /**
     * Asset id whose parts request last finished, with success or error; together with
     * carPartsList it decides whether loadCarParts can reuse the cache.
     */
    var lastRequestAssetIdByCarParts: String? = null
    var carPartsList: ArrayList<CarPartsModel> = arrayListOf()

    override fun subscribe() {
        loadData()
    }

    override fun unSubscribe() {
        dialogDisposable?.dispose()
        contentDisposable?.dispose()
    }

    override fun loadCarParts(show: Boolean) {
        // For example, parts cached for asset A are cleared and fetched again once view.assetId
        // becomes B.
        val currentAssetId = view.assetId
        CXLogUtil.w("devlog", "[carparts]判断请求:$currentAssetId , size:${carPartsList.size}")

        // Reuse the cached parts only if they were loaded for the page's car and are not empty
        if (lastRequestAssetIdByCarParts == null || lastRequestAssetIdByCarParts != currentAssetId || carPartsList.isEmpty()) {
            CXLogUtil.w("devlog", "[carparts]执行请求:$currentAssetId, size:${carPartsList.size}")
            // Clearing the list and cancelling the old request first stops a slower earlier
            // response from appending another car's parts.
            carPartsList.clear()
            dialogDisposable?.dispose()
            dialogDisposable = CXRepository.requestCarParts(CarRequestModel(currentAssetId))
                    .subscribe({
                        if (it != null && it.isNotEmpty())
                            carPartsList.addAll(it)
                        if (show) view.showDialog(carPartsList)
                        lastRequestAssetIdByCarParts = currentAssetId
                    }, {
                        if (show) CXToastUtil.showCenter((it as CXRetrofitApiException).displayMessage)
                        // On error the id is still recorded but the list stays empty, so the next
                        // call fetches again; an empty success result behaves the same way.
                        lastRequestAssetIdByCarParts = currentAssetId
                    })
        } else {
            if (show) view.showDialog(carPartsList)
        }
    }

    override fun loadData() {
        val currentAssetId = view.assetId
        CXLogUtil.d("devlog", "[maintain]判断请求:$currentAssetId")
        view.showLoading()
        contentDisposable?.dispose()
        contentDisposable = CXRepository.requestCarMaintain(CarRequestModel(currentAssetId))
                .subscribe({
                    view.showData(it)
                    view.hideLoading()
                }, {
                    CXToastUtil.showCenter((it as CXRetrofitApiException).displayMessage)
                    view.hideLoading()
                })
        // This runs right after the content request starts, not after it finishes, so both
        // requests are in flight together; show=false only fills the cache.
        loadCarParts(false)
    }
}
