/*
 * Declares the contract for the mine screen. The presenter loads data and pushes it back through
 * the view's methods: title bar, upper section, bind-code flag and CMS list.
 */
package com.dravotix.android.mongo.module.mine

import com.dravotix.cxj.repository.remote.model.response.mine.CXMineCmsConfigItemModel
import com.dravotix.cxj.repository.remote.model.response.mine.CXMineTitleConfigModel
import com.dravotix.cxj.repository.remote.model.response.mine.CXMineUpperModel
import com.dravotix.android.app.mvp.CXBasePresenter
import com.dravotix.android.app.mvp.CXBaseView

interface CXMineContract {

    interface View : CXBaseView<Presenter> {

        fun fillTitleBar(data: CXMineTitleConfigModel?)

        fun fillUpperPart(data: CXMineUpperModel?)

        fun loadBindCode(data: Boolean)

        fun fillCmsConfigPart(data: List<CXMineCmsConfigItemModel>?)
    }

    interface Presenter : CXBasePresenter {

        fun loadData()

        /**
         * Reloads only the title-bar data. The fragment calls it on each RefreshSignConfigEvent.
         */
        fun loadTitleBarData()
    }


}
