/*
 * Makes the title bar's right-side menu view visible for the hybrid "showMenu" call and answers
 * with code "0".
 */
package com.dravotix.android.mongo.handlers

import android.app.Activity
import android.view.View
import com.dravotix.android.hybrid.protocol.IvkModel
import com.dravotix.android.lb.AbsAction
import com.dravotix.android.mongo.R
import java.io.Serializable

/**
 *@title 设置菜单按钮
 */
class ShowTitleAction : AbsAction<String, Serializable>() {

    override val name: String = "showMenu"

    override fun proceed(model: IvkModel<Serializable>) {
        // Requires mContext to be an Activity; when that layout has no such view, the call returns
        // before any result is sent.
        val menuText: View? = (mContext as Activity).findViewById(R.id.common_activity_title_right_iv)
        if (menuText == null) return
        menuText.visibility = View.VISIBLE
        result("0", "确认", "成功")
    }
}
