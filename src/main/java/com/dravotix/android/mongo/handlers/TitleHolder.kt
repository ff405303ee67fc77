package com.dravotix.android.mongo.handlers

import android.app.Activity
import android.widget.TextView
import com.dravotix.android.hybrid.protocol.IvkModel
import com.dravotix.android.hybrid.protocol.RCode
import com.dravotix.android.lb.AbsAction
import com.dravotix.android.mongo.R
import java.io.Serializable

/**
 * 设置标题: {name:'setTitle', param:{text:'标题'}}; the page's text goes into the native title bar.
 */
class TitleHolder : AbsAction<String, TitleHolder.Param>() {
    override val name: String
        get() = "setTitle"

    override fun proceed(model: IvkModel<Param>) {
        val titleTv = (mContext as Activity).findViewById<TextView>(R.id.common_activity_title_middle_tv)
        if (titleTv == null) {
            result(RCode.FAILED, "标题不存在", null)
            return
        }
        titleTv.text = model.param?.text ?: ""
        result(RCode.SUCCESS, "成功", "成功")
    }

    class Param(var text: String = "") : Serializable
}
