/*
 * Submits the user's chosen tags through the repository and closes the view once the submission
 * succeeds. Each submission's subscription is collected in one CompositeDisposable so that
 * lifecycle calls can cancel it.
 */
package com.dravotix.cxj.module.userlabel

import com.dravotix.android.util.CXLogUtil
import com.dravotix.cxj.repository.CXRepository
import com.dravotix.cxj.repository.remote.model.request.userlabel.UserLabelCommitData

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class UserLabelPresenter(val view: UserLabelContract.View) : UserLabelContract.Presenter {
    val TAG = "cx_ul_UserLabelPresenter"

    private val disposables = CompositeDisposable()

    override fun subscribe() {
        // clear() disposes every pending submission, so calling either subscribe or unSubscribe
        // cancels a commit that is still in flight.
        disposables.clear()
    }

    override fun unSubscribe() {
        disposables.clear()
    }

    override fun commit(data: UserLabelCommitData) {
        CXRepository.commitSelectedUserTags(data)
                .subscribe({
                    CXLogUtil.e(TAG, "提交用户选定标签成功")
                    view.close()
                }, {
                    // A failed submission is only logged, and the view stays open.
                    CXLogUtil.e(TAG, "提交用户选定标签失败", it)
                })
                .addTo(disposables)
    }
}
