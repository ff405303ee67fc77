/*
 * Pairs a label-update view that can close its own page with a presenter that submits the chosen
 * labels.
 */
package com.dravotix.cxj.module.userlabel.update

import com.dravotix.android.app.mvp.CXBasePresenter
import com.dravotix.android.app.mvp.CXBaseView
import com.dravotix.cxj.repository.remote.model.request.userlabel.UserLabelCommitData

interface UserLabelUpdateContract {
    interface View : CXBaseView<Presenter> {
        fun closePage()
    }

    interface Presenter : CXBasePresenter {
        fun commit(data: UserLabelCommitData)
    }
}
