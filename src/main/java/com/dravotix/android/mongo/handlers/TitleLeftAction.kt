package com.dravotix.android.mongo.handlers

import android.app.Activity
import android.view.View
import com.dravotix.android.hybrid.protocol.IvkModel
import com.dravotix.android.hybrid.protocol.RCode
import com.dravotix.android.lb.AbsAction
import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.util.CommonUtil
import com.dravotix.android.util.CXSystemUtil
import java.io.Serializable

/**
 * 标题左侧按钮: {name:'cxjapp.setNavLeftButton', param:{intercept:true}}. While intercepted, a tap on the back
 * button is answered to the page (SUCCESS) instead of going back; intercept false gives the button back.
 */
class TitleLeftAction : AbsAction<String, TitleLeftAction.Param>() {
    override val name: String
        get() = "cxjapp.setNavLeftButton"

    override fun proceed(model: IvkModel<Param>) {
        val activity = mContext as Activity
        val left = activity.findViewById<View>(R.id.common_activity_title_left_image)
        if (left == null) {
            result(RCode.FAILED, "按钮不存在", null)
            return
        }
        val callbackId = model.callbackId
        if (model.param?.intercept != false) {
            left.setOnClickListener { result(RCode.SUCCESS, "", "click", callbackId) }
        } else {
            left.setOnClickListener {
                CommonUtil.KeyBoardCancel(activity)
                CXSystemUtil.sendKeyDownEventBack(activity)
            }
            result(RCode.SUCCESS, "", "")
        }
    }

    class Param(var intercept: Boolean = true) : Serializable
}
