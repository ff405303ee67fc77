/*
 * Sends the edited nickname, real name, gender and birthday to the repository and, on a result of
 * 1, copies them into the cached user held by CXBUserCenter before closing the page. The request's
 * subscription is kept in a CompositeDisposable that both lifecycle calls clear, so leaving the
 * screen drops a pending update.
 */
package com.dravotix.android.mongo.module.mine.edit

import com.dravotix.android.mongo.module.user.CXBUserCenter
import com.dravotix.android.mongo.service.NetRequestAbnormalUtil
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXToastUtil
import com.dravotix.cxj.repository.CXRepository
import com.dravotix.cxj.repository.remote.exception.CXRetrofitApiException
import io.reactivex.disposables.CompositeDisposable

class CXMineEditPresenter(val view: CXMineEditContract.View) : CXMineEditContract.Presenter {

    private val TAG = "cx_mine_CXMineEditPresenter"

    private val disposables = CompositeDisposable()

    override fun subscribe() {
        disposables.clear()
    }

    override fun unSubscribe() {
        disposables.clear()
    }

    override fun uploadUserInfo(nickName: String, realName: String, gender: String, birthday: String) {
        CXLogUtil.d(TAG, "call uploadUserInfo:更新用户信息 昵称:" + nickName + " 名字:" + realName + " 性别:" + gender + " 生日:" + birthday)
        view.showLoading()
        disposables.add(CXRepository.updateUserInfo(birthday, gender, nickName, realName)
                .subscribe({
                    // Only a result of 1 counts as success; any other value just hides the loading
                    // state, with no toast and no closing.
                    if (it == 1) {
                        val user = CXBUserCenter.getInstance().getUser()
                        user.nickName = nickName
                        user.realName = realName
                        user.gender = gender
                        user.birthday = birthday
                        CXBUserCenter.getInstance().setUser(user)

                        CXToastUtil.show("设置成功")
                        view.closePage()
                    }
                    view.hideLoading()
                }, {
                    // The cast requires every error here to be a CXRetrofitApiException, whose
                    // code and display message are turned into the toast text.
                    val e = it as CXRetrofitApiException
                    CXToastUtil.show(NetRequestAbnormalUtil.handleResponse(e.code.toString(), e.displayMessage, false))
                    view.hideLoading()
                }))
    }
}
