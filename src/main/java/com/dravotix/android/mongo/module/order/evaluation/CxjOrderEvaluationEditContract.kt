/*
 * Pairs the evaluation edit screen with its presenter. The view receives the tip, messages and the
 * success result. The presenter loads the tip and runs the checks, image upload and submission.
 */
package com.dravotix.android.mongo.module.order.evaluation

import android.content.Context

import com.dravotix.cxj.repository.remote.model.request.OrderEvalItemRatingData
import com.dravotix.cxj.repository.remote.model.response.order.OrderEvalAssessTipInfo
import com.dravotix.android.app.mvp.CXBasePresenter
import com.dravotix.android.app.mvp.CXBaseView

class CxjOrderEvaluationEditContract {
    interface View : CXBaseView<Presenter> {

        fun showTip(tip: OrderEvalAssessTipInfo?)

        fun showMessage(msg: String)

        /**
         * Called only after the server accepts the evaluation, with the same order number and
         * overall score that were submitted.
         */
        fun goToSuccess(orderNo: String, score: Int)

    }


    interface Presenter : CXBasePresenter {
        fun loadData()

        fun submit(context: Context?,imgPaths: ArrayList<String>, orderNo: String, score: Int, content: String, detailList:ArrayList<OrderEvalItemRatingData>)
    }
}
