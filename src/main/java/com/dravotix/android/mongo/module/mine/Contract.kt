/*
 * Defines the presenter and view roles of the mine module: the presenter loads data and hands each
 * result to the matching view method.
 */
package com.dravotix.android.mongo.module.mine

import com.dravotix.android.app.mvp.CXBasePresenter
import com.dravotix.android.app.mvp.CXBaseView
import com.dravotix.cxj.repository.remote.model.response.mine.CXMineCmsConfigItemModel
import com.dravotix.cxj.repository.remote.model.response.mine.CXMineTitleConfigModel
import com.dravotix.cxj.repository.remote.model.response.mine.CXMineUpperModel

interface Contract {
    interface Presenter : CXBasePresenter {
        fun loadData()

        fun loadTitleBarData()
    }

    interface View : CXBaseView<Presenter> {
        fun fillUpperPart(data: CXMineUpperModel?)

        fun fillCmsConfigPart(data: MutableList<CXMineCmsConfigItemModel>?)

        /**
         * Receives true only when the bind-status query returned 1.
         */
        fun loadBindCode(data: Boolean)

        fun fillTitleBar(data: CXMineTitleConfigModel?)
    }
}
