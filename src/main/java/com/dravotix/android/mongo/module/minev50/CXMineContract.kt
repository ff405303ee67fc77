/*
 * Defines the MVP contract for the mine screen. The presenter only needs a load trigger. The view
 * receives a bind-code flag and three nullable models, one each for the title bar, the upper
 * section and the CMS list, and renders each independently.
 */
package com.dravotix.android.mongo.module.minev50

import com.dravotix.cxj.repository.remote.model.response.mine.CXMineCmsConfigItemModel
import com.dravotix.cxj.repository.remote.model.response.mine.CXMineTitleConfigModel
import com.dravotix.cxj.repository.remote.model.response.mine.CXMineUpperModel
import com.dravotix.android.app.mvp.CXBasePresenter
import com.dravotix.android.app.mvp.CXBaseView

/**
 * @description : 我的模块（契约类）
 */
interface CXMineContract {

    interface Presenter : CXBasePresenter {
        fun loadData()
    }

    interface View : CXBaseView<Presenter> {
        fun loadBindCode(data: Boolean)
        fun fillTitleBar(data: CXMineTitleConfigModel?)
        fun fillUpperPart(data: CXMineUpperModel?)
        /**
         * The list is nullable and mutable, so an implementation has to handle null.
         */
        fun fillCmsConfigPart(data: MutableList<CXMineCmsConfigItemModel>?)
    }

}
