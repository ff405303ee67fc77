/*
 * Declares how the profile edit screen and its presenter talk: the view submits edited fields, and
 * the presenter closes the page after saving.
 */
package com.dravotix.android.mongo.module.mine.edit

import com.dravotix.android.app.mvp.CXBasePresenter
import com.dravotix.android.app.mvp.CXBaseView

interface CXMineEditContract {

    interface Presenter : CXBasePresenter {

        /**
         * 更新用户信息
         */
        fun uploadUserInfo(nickName: String, realName: String, gender: String, birthday: String)
    }

    interface View : CXBaseView<Presenter> {

        fun closePage()
    }
}
