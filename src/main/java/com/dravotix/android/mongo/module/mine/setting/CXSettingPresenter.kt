/*
 * Fetches the data for the settings screen and pushes it to the view: the CMS config items for the
 * current city and, for a logged-in user with a network, whether the invitation code is still
 * unbound. subscribe starts both requests and unSubscribe drops them. Each subscription joins one
 * CompositeDisposable, so clearing it disposes whatever is still pending. The bind result is also
 * written into CXBUserCenter, where MineUtils reads it when the invitation-code item is clicked.
 */
package com.dravotix.android.mongo.module.mine.setting

import com.dravotix.android.mongo.MongoApplication
import com.dravotix.android.mongo.module.city.CityManager
import com.dravotix.android.mongo.module.user.CXBUserCenter
import com.dravotix.android.mongo.service.NetRequestAbnormalUtil
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXPreferencesUtil
import com.dravotix.android.util.CXToastUtil
import com.dravotix.cxj.repository.CXRepository
import com.dravotix.cxj.repository.ClientAuthStub
import com.dravotix.cxj.repository.remote.exception.CXRetrofitApiException
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class CXSettingPresenter(val view:CXSettingContract.View):CXSettingContract.Presenter {
    private val TAG = "cx_mine_${CXSettingPresenter::class.java.simpleName}"
    override fun subscribe() {
        // Clearing first disposes requests left from an earlier subscribe, so calling it twice
        // does not leave two of each running; the container stays usable for the new ones.
        disposables.clear()
        loadCMSConfigData()
        loadCodeBindStatus()
    }

    override fun unSubscribe() {
        disposables.clear()
    }
    private val disposables = CompositeDisposable()
    private fun loadCMSConfigData() {
        CityManager.getCurrentCity().let {
            CXRepository.queryCXMineCMSConfig(it.cityName,it.cityCode)
                    .subscribe ({list->
                        if (list.size<1){
                            CXLogUtil.e(TAG, "call loadCMSConfigData: list is null or size is 0")
                        }
                        // An empty list is only logged, then still handed to the view and stored
                        // under the same key as a full one.
                        view.loadCmsConfig(list)
                        CXPreferencesUtil.putList("cx_mine_key_cms_configs", list)
                    },{
                        (it as CXRetrofitApiException).let {
                            CXLogUtil.e(TAG, "call loadCMSConfigData:", it)
                            CXToastUtil.show(NetRequestAbnormalUtil.handleResponse(it.code, it.displayMessage, false))
                        }
                    },{

                    }).addTo(disposables)
        }
    } //获取我的中心请求cms返回值

    /**
     * 加载验证码绑定状态
     */
    private fun loadCodeBindStatus() {
        CXLogUtil.d(TAG, "[Przt]: 加载验证码绑定状态")
        if (!CXBUserCenter.getInstance().isNetworkConnected(MongoApplication.getContext())) {
            CXLogUtil.d(TAG, "[Przt]: 无网络,停止加载验证码绑定状态")
            return
        }
        if (!CXBUserCenter.getInstance().isLogin) {
            CXLogUtil.d(TAG, "[Przt]: 用户未登录,停止加载验证码绑定状态")
            return
        }
        CXRepository.queryCodeBind(ClientAuthStub.deviceId)
                .subscribe({
                    // A server value of 1 means not bound; any other value, 0 included, counts as
                    // bound.
                    val isCodeNotBinded = 1 == it

                    //更新内存数据
                    CXBUserCenter.getInstance().isCodeNotBinded = isCodeNotBinded

                    //刷新界面
                    view.loadBindCode(isCodeNotBinded)

                }, {
                    (it as CXRetrofitApiException).let {
                        CXLogUtil.e(TAG, "call loadCMSConfigData:", it)
                        CXToastUtil.show(NetRequestAbnormalUtil.handleResponse(it.code, it.displayMessage, false))
                    }
                },{
                }).addTo(disposables)
    }
}
