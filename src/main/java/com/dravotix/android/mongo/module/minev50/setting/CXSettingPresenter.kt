/*
 * Loads the bind state of the current device whenever the view subscribes. The presenter stores
 * the result in CXBUserCenter and passes it to the view. The lookup is skipped with only a log
 * line when there is no network or no logged-in user. Requests are held in a CompositeDisposable,
 * so unSubscribe drops any pending result.
 */
package com.dravotix.android.mongo.module.minev50.setting

import com.dravotix.android.mongo.MongoApplication
import com.dravotix.android.mongo.module.user.CXBUserCenter
import com.dravotix.android.mongo.service.abnormal.NetRequestAbnormalUtil
import com.dravotix.cxj.repository.ClientAuthStub
import com.dravotix.cxj.repository.CXRepository
import com.dravotix.cxj.repository.remote.exception.CXRetrofitApiException
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXToastUtil
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.rxkotlin.addTo

class CXSettingPresenter(val view:CXSettingContract.View) : CXSettingContract.Presenter{
    private val TAG = "cx_mine_" + CXSettingPresenter::class.java.simpleName
    private val disposables: CompositeDisposable?

    init{
        disposables = CompositeDisposable()
    }

    override fun subscribe() {
        // Clearing before reloading ensures that only the newest lookup can reach the view.
        disposables!!.clear()
        //加载验证码绑定状态
        this.loadCodeBindStatus()
    }

    override fun unSubscribe() {
        disposables!!.clear()
    }
    /**
     * 加载绑定状态
     */
    private fun loadCodeBindStatus() {
        CXLogUtil.d(TAG, "[Przt]: 加载验证码绑定状态")
        // Both guards return silently, so the view keeps whatever bind state it already shows.
        if (!CXBUserCenter.getInstance().isNetworkConnected(MongoApplication.getContext())) {
            CXLogUtil.d(TAG, "[Przt]: 无网络,停止加载验证码绑定状态")
            return
        }
        if (!CXBUserCenter.getInstance().isLogin()) {
            CXLogUtil.d(TAG, "[Przt]: 用户未登录,停止加载验证码绑定状态")
            return
        }
        // The query uses the client's device id. A result of 1 becomes true and anything else
        // false; for example, 0 becomes false. If the source completes without a value, the empty
        // completion action leaves both cache and view unchanged.
        CXRepository.queryCodeBind(ClientAuthStub.getDeviceId())
                .subscribe({ integer ->
                    val isCodeBind = integer == 1
                    CXBUserCenter.getInstance().setCodeNotBinded(isCodeBind)
                    view.loadBindCode(isCodeBind)
                }, { throwable ->
                    throwable as CXRetrofitApiException
                    CXLogUtil.e(TAG, "call loadCMSConfigData:", throwable)
                    CXToastUtil.show(NetRequestAbnormalUtil.handleResponse(throwable.code, throwable.displayMessage, false))
                }, Action {}).addTo(disposables!!)
    }
}
