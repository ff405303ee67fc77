/*
 * Handles the "hideMenu" action by hiding the title bar's right-side view in the host Activity,
 * then reports code "0" through result.
 */
package com.dravotix.android.mongo.handlers

import android.app.Activity
import android.view.View
import com.dravotix.android.hybrid.protocol.IvkModel
import com.dravotix.android.lb.AbsAction
import com.dravotix.android.mongo.R
import java.io.Serializable

class HideTitleAction : AbsAction<String, Serializable>() {

    override val name: String = "hideMenu"

    override fun proceed(model: IvkModel<Serializable>) {
        // mContext must be an Activity; if the view is not found, the method returns before
        // calling result, so no reply is sent.
        val menu = (mContext as Activity).findViewById<View>(R.id.common_activity_title_right_iv) ?: return
        menu.visibility = View.GONE
        result("0","确认","成功")
    }
}
