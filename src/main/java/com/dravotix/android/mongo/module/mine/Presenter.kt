/*
 * Loads the data of the mine module for its view: the upper section, the title bar, the CMS config
 * list and the code-bind status, each from its own source. Network requests are RxJava
 * subscriptions kept in one CompositeDisposable. subscribe clears pending requests before
 * reloading, and unSubscribe cancels them. Each success goes to its view method, and each failure
 * is logged and shown as a toast.
 */
package com.dravotix.android.mongo.module.mine

import com.dravotix.android.mongo.MongoApplication
import com.dravotix.android.mongo.module.city.CityManager
import com.dravotix.android.mongo.module.contour.MainManager
import com.dravotix.android.mongo.module.mine.util.MineUtils
import com.dravotix.android.mongo.module.user.CXBUserCenter
import com.dravotix.android.mongo.service.NetRequestAbnormalUtil
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXPreferencesUtil
import com.dravotix.android.util.CXToastUtil
import com.dravotix.cxj.repository.CXRepository
import com.dravotix.cxj.repository.ClientAuthStub
import com.dravotix.cxj.repository.remote.exception.CXRetrofitApiException
import com.dravotix.cxj.repository.remote.model.response.mine.CXMineTitleConfigModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class Presenter(val view: Contract.View) : Contract.Presenter {
    private val TAG: String = "cx_mine_CXMinePresenter"

    /**
     * Shared by every request; clear() disposes the current requests but leaves the container
     * usable for new ones.
     */
    private val disposables = CompositeDisposable()

    private fun loadCMSConfigData() {
        val currentCity = CityManager.getCurrentCity()
        CXRepository.queryCXMineCMSConfig(currentCity.cityName, currentCity.cityCode)
            .subscribe({
                if (it.size < 1) CXLogUtil.e(TAG, "call loadCMSConfigData: list is null or size is 0")
                // Only items before the index from getConfigItemIndexOfMore are shown, while the
                // whole list is cached under KEY_CMS_CONFIGS.
                view.fillCmsConfigPart(it.subList(0, MineUtils.getConfigItemIndexOfMore(it)))
                //缓存
                CXPreferencesUtil.putList(MineManager.KEY_CMS_CONFIGS, it)
            }, {
                // Read as an API exception to get its code and display message for the toast text.
                it as CXRetrofitApiException
                CXLogUtil.e(TAG, "call loadCMSConfigData:", it)
                CXToastUtil.show(
                    NetRequestAbnormalUtil.handleResponse(it.code, it.displayMessage, false)
                )
            }, {}).addTo(disposables)
    }

    private fun loadCodeBindStatus() {
        CXLogUtil.d(TAG, "[Przt]: 加载验证码绑定状态")

        //未联网,停止加载
        if (!CXBUserCenter.getInstance().isNetworkConnected(MongoApplication.getContext())) {
            CXLogUtil.d(TAG, "[Przt]: 无网络,停止加载验证码绑定状态")
            return
        }

        //用户未登录,停止加载
        if (!CXBUserCenter.getInstance().isLogin) {
            CXLogUtil.d(TAG, "[Przt]: 用户未登录,停止加载验证码绑定状态");
            return
        }

        CXRepository.queryCodeBind(ClientAuthStub.getDeviceId())
            .subscribe({
                // A response of 1 becomes true and any other value, such as 0, becomes false; the
                // result is stored in the user center before the view is told.
                val bindCode = it == 1
                CXBUserCenter.getInstance().isCodeNotBinded = bindCode
                view.loadBindCode(bindCode)
            }, {
                it as CXRetrofitApiException
                CXLogUtil.e(TAG, "call loadCMSConfigData:", it)
                CXToastUtil.show(
                    NetRequestAbnormalUtil.handleResponse(it.code, it.displayMessage, false)
                )
            }, {

            }).addTo(disposables)
    }

    private fun loadMineUpperData() {
        val currentCity = CityManager.getCurrentCity()
        CXRepository.getCXMineUpperData(currentCity.cityName, currentCity.cityCode)
            .subscribe({
                view.fillUpperPart(it)
            }, {
                it as CXRetrofitApiException
                CXLogUtil.e(TAG, "call loadTitleBarData:", it)
                CXToastUtil.show(
                    NetRequestAbnormalUtil.handleResponse(it.code, it.displayMessage, false)
                )
            }, {

            }).addTo(disposables)
    }

    override fun loadData() {
        // The title bar is filled at once from MainManager, and the other three parts fill when
        // their subscriptions emit.
        loadMineUpperData()
        loadTitleBarData()
        loadCMSConfigData()
        loadCodeBindStatus()
    }

    override fun loadTitleBarData() {
        CXLogUtil.d(TAG, "[loadTitleBarData]: 加载TitleBar数据")
        // Reads the title config held by MainManager instead of requesting it; a null model goes
        // to the view as it is.
        val titleConfigData: CXMineTitleConfigModel? = MainManager.getTitleConfigData()
        view.fillTitleBar(titleConfigData)
    }

    override fun subscribe() {
        // Clearing first stops a repeated subscribe from leaving earlier requests running beside
        // the new ones.
        disposables.clear()
        loadData()
    }

    override fun unSubscribe() {
        disposables.clear()
    }

}
