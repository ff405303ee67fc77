/*
 * Pairs the complaint presenter with its view. loadData returns the issue list to the view through
 * fillData, and each feedBackCommit call ends in either commitSuccess or commitFailure.
 */
package com.dravotix.android.mongo.module.order.complaint

import com.dravotix.cxj.repository.remote.model.response.order.CxjOrderIssue
import com.dravotix.android.app.mvp.CXBasePresenter
import com.dravotix.android.app.mvp.CXBaseView

interface CxjOrderComplaintContract {
    interface Presenter : CXBasePresenter {
        //提交
        fun feedBackCommit(feedBackContacts: String,
                           feedBackContent: String,
                           serviceName: String,
                           orderCode: String,
                           storeId: String,
                           question: String,
                           questionCode: String,
                           imgPaths: List<String>)

        fun loadData()
    }

    interface View : CXBaseView<Presenter> {
        /**
         * Receives whatever list the presenter's repository call emits; the parameter may be null.
         */
        fun fillData(data: List<CxjOrderIssue>?)
        fun commitSuccess()
        fun commitFailure()
    }
}
