/*
 * Pairs a presenter that receives the label commit request with a view that can close the screen;
 * each side is typed against the other through CXBaseView<Presenter>.
 */
package com.dravotix.cxj.module.userlabel

import com.dravotix.android.app.mvp.CXBasePresenter
import com.dravotix.android.app.mvp.CXBaseView
import com.dravotix.cxj.repository.remote.model.request.userlabel.UserLabelCommitData

interface UserLabelContract {
    interface Presenter : CXBasePresenter{
        fun commit(data: UserLabelCommitData)
    }

    interface View : CXBaseView<Presenter>{
        fun close()
    }
}
