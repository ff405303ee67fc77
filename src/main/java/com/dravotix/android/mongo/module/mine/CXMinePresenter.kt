/*
 * Loads the data for the "mine" page and hands each result to the view. loadData starts three
 * repository requests: the upper part, the CMS config list and the code bind status. It also fills
 * the title bar at once from MainManager. Each request's success, error and completion handlers
 * are given to subscribe, and the subscription is added to one CompositeDisposable. subscribe
 * clears that container and then reloads everything, and unSubscribe only clears it.
 */
package com.dravotix.android.mongo.module.mine

import com.dravotix.android.mongo.MongoApplication
import com.dravotix.android.mongo.module.city.CityManager
import com.dravotix.android.mongo.module.main.MainManager
import com.dravotix.android.mongo.module.mine.util.MineUtils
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

/**
 * MVP-Presenter
 */
class CXMinePresenter(val view: CXMineContract.View) : CXMineContract.Presenter {

    private val TAG = "cx_mine_CXMinePresenter"

    /**
     * Holds every request subscription the loaders start, so subscribe and unSubscribe can dispose
     * them together; clear, unlike dispose, leaves the container usable for the next load.
     */
    private val disposables = CompositeDisposable()

    /**
     * 加载首页我的中心config模块的配置数据消息
     */
    private fun loadCMSConfigData() {
        val city = CityManager.getCurrentCity()
        CXRepository.queryCXMineCMSConfig(city.cityName, city.cityCode)
                .subscribe({
                    // An empty list is only logged here; the view is still filled and the list is
                    // still cached below.
                    if (it.size < 1) {
                        CXLogUtil.e(TAG, "call loadCMSConfigData: list is null or size is 0")
                    }
                    // 获取配置项成功后,填充"配置"区
                    view.fillCmsConfigPart(it.subList(0, MineUtils.getConfigItemIndexOfMore(it)))
                    // Caches the whole list under this key, not just the slice that was shown, so
                    // the items past the "more" index are kept as well.
                    CXPreferencesUtil.putList("cx_mine_key_cms_configs", it)
                }, {
                    (it as CXRetrofitApiException).let { e ->
                        CXLogUtil.e(TAG, "call loadCMSConfigData:", e)
                        // On failure, handleResponse turns the error code and message into the
                        // toast text; the view is not filled.
                        CXToastUtil.show(NetRequestAbnormalUtil.handleResponse(e.code, e.displayMessage, false))
                    }
                }, {

                }).addTo(disposables)
    }

    /**
     * 加载验证码绑定状态
     */
    private fun loadCodeBindStatus() {
        CXLogUtil.d(TAG, "[Przt]: 加载验证码绑定状态")
        // Both checks run before any request, so when offline or logged out no request is sent and
        // the view keeps its current bind state.
        if (!CXBUserCenter.getInstance().isNetworkConnected(MongoApplication.getContext())) {//网络未连接
            CXLogUtil.d(TAG, "[Przt]: 无网络,停止加载验证码绑定状态")
            return
        }
        if (!CXBUserCenter.getInstance().isLogin()) {//未登录
            CXLogUtil.d(TAG, "[Przt]: 用户未登录,停止加载验证码绑定状态")
            return
        }
        CXRepository.queryCodeBind(ClientAuthStub.deviceId)
                .subscribe({
                    // Only a response of exactly 1 means "not bound"; any other value, such as 0,
                    // counts as bound. The user center is updated before the view.
                    val notBinde = (it == 1)
                    CXBUserCenter.getInstance().setCodeNotBinded(notBinde)
                    view.loadBindCode(notBinde)
                }, {
                    (it as CXRetrofitApiException).let { e ->
                        CXLogUtil.e(TAG, "call loadCMSConfigData:", e)
                        CXToastUtil.show(NetRequestAbnormalUtil.handleResponse(e.code, e.displayMessage, false))
                    }
                }, {

                }).addTo(disposables)
    }

    /**
     * 加载"我的"页面上半部分的数据消息
     */
    private fun loadMineUpperData() {
        val city = CityManager.getCurrentCity()
        CXRepository.getCXMineUpperData(city.cityName, city.cityCode)
                .subscribe({
                    view.fillUpperPart(it)
                }, {
                    (it as CXRetrofitApiException).let { e ->
                        CXLogUtil.e(TAG, "call loadTitleBarData:", e)
                        CXToastUtil.show(NetRequestAbnormalUtil.handleResponse(e.code, e.displayMessage, false))
                    }
                }, {

                })
                .addTo(disposables)
    }

    /**
     * Three of the four loads run through the repository, so their results can reach the view in
     * any order; only the title bar is filled before this returns.
     */
    override fun loadData() {
        loadMineUpperData()
        loadTitleBarData()
        loadCMSConfigData()
        loadCodeBindStatus()
    }

    override fun loadTitleBarData() {
        CXLogUtil.d(TAG, "[loadTitleBarData]: 加载TitleBar数据")
        // 填充标题栏数据
        val titleBarData = MainManager.getTitleConfigData()
        view.fillTitleBar(titleBarData)
    }

    /**
     * Clearing first disposes requests from an earlier call, so calling subscribe again does not
     * leave two requests that each deliver to the view.
     */
    override fun subscribe() {
        disposables.clear()
        loadData()
    }

    /**
     * Once cleared, pending results are dropped and never reach the view.
     */
    override fun unSubscribe() {
        disposables.clear()
    }

}
