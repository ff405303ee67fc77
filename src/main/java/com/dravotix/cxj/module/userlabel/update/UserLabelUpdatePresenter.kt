/*
 * Submits the chosen labels through CXRepository and reports the outcome with a toast. On success
 * it asks the view to close the page. Each request is added to one shared CompositeDisposable, and
 * both subscribe and unSubscribe clear it, which disposes any request still running.
 */
package com.dravotix.cxj.module.userlabel.update

import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXToastUtil
import com.dravotix.cxj.repository.CXRepository
import com.dravotix.cxj.repository.remote.model.request.userlabel.UserLabelCommitData

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class UserLabelUpdatePresenter(val view: UserLabelUpdateContract.View) : UserLabelUpdateContract.Presenter {

    private val TAG = "cx_ul_UserLabelUpdatePresenter"

    private val disposables = CompositeDisposable()

    override fun commit(data: UserLabelCommitData) {
        val disposable = CXRepository.commitSelectedUserTags(data)
                .subscribe({
                    CXLogUtil.e(TAG, "提交用户选定标签成功")
                    CXToastUtil.show("保存成功")
                    view.closePage()
                }, {
                    CXLogUtil.e(TAG, "提交用户选定标签失败", it)
                    CXToastUtil.show("网络不给力")
                })
        disposable.addTo(disposables)
    }

    override fun subscribe() {
        // clear disposes the held subscriptions but, unlike dispose, leaves the container usable
        // for later commits.
        disposables.clear()
    }

    override fun unSubscribe() {
        disposables.clear()
    }
}
