/*
 * Pairs the settings view, which receives the CMS config item list and the invitation-code bind
 * flag, with a presenter that adds nothing to its base.
 */
package com.dravotix.android.mongo.module.mine.setting

import com.dravotix.android.app.mvp.CXBasePresenter
import com.dravotix.android.app.mvp.CXBaseView
import com.dravotix.cxj.repository.remote.model.response.mine.CXMineCmsConfigItemModel

interface CXSettingContract {
    interface View:CXBaseView<Presenter>{
        fun loadCmsConfig( data:List<CXMineCmsConfigItemModel>)
        fun loadBindCode(data:Boolean)
    }
    interface Presenter:CXBasePresenter{

    }
}
