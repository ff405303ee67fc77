/*
 * Declares what the profile info screen and its presenter exchange: the presenter loads data,
 * saves profile fields and uploads an avatar file, then asks the view to redraw the user info.
 */
package com.dravotix.android.mongo.module.mine.info

import com.dravotix.android.app.mvp.CXBasePresenter
import com.dravotix.android.app.mvp.CXBaseView
import java.io.File

interface CXMineInfoContract {

    interface Presenter : CXBasePresenter {

        /**
         * 加载界面需要的数据
         */
        fun loadData()

        /**
         * 更新用户信息
         */
        fun uploadUserInfo(nickName: String, realName: String, gender: String, birthday: String)

        /**
         * 上传头像
         */
        fun uploadAvatar(file: File)
    }

    interface View : CXBaseView<Presenter> {

        fun setUserLabelHint(value: String)

        fun refreshUserInfo()
    }
}
