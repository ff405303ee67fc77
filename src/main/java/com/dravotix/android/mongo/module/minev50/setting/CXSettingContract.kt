/*
 * Links the settings view and its presenter, which reports the bind state through loadBindCode.
 */
package com.dravotix.android.mongo.module.minev50.setting

import com.dravotix.android.app.mvp.CXBasePresenter
import com.dravotix.android.app.mvp.CXBaseView

interface CXSettingContract {

    interface View : CXBaseView<Presenter> {
        /**
         * 绑定设备
         */
        fun loadBindCode(data: Boolean)
    }

    interface Presenter : CXBasePresenter
}
