package com.dravotix.android.mongo.handlers

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.dravotix.android.hybrid.protocol.IvkModel
import com.dravotix.android.hybrid.protocol.RCode
import com.dravotix.android.lb.AbsAction
import com.dravotix.android.mongo.R
import java.io.Serializable

/**
 * 标题栏: {name:'cxjapp.setTitle', param:{isShow:true, text:'标题'}}; shows or hides the native title bar and,
 * when text is given, sets the title.
 */
class TitleHolderNew : AbsAction<String, TitleHolderNew.Param>() {
    override val name: String
        get() = "cxjapp.setTitle"

    override fun proceed(model: IvkModel<Param>) {
        val param = model.param ?: Param()
        val activity = mContext as Activity
        val titleBar = activity.findViewById<View>(R.id.common_activity_title_rl)
        if (titleBar == null) {
            result(RCode.FAILED, "标题栏不存在", null)
            return
        }
        titleBar.visibility = if (param.isShow) View.VISIBLE else View.GONE
        if (!param.text.isNullOrEmpty()) {
            activity.findViewById<TextView>(R.id.common_activity_title_middle_tv)?.text = param.text
        }
        result(RCode.SUCCESS, "成功", "成功")
    }

    class Param(var isShow: Boolean = true, var text: String? = null) : Serializable
}
