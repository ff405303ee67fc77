/*
 * On click, records a trace event that embeds the title bar's current city name, then hands
 * MessageLoginCallback to QuickLoginActivity.ensureLogin so the message screen opens after login.
 */
package com.dravotix.android.mongo.module.home.widget.titlepart

import android.content.Context
import android.view.View

import com.dravotix.android.mongo.module.uauth.QuickLoginActivity
import com.dravotix.cxj.library.util.CXTraceUtil

class MessageCenterClickListener(
        private val part: TitleBarViewPart,
        val context: Context) : View.OnClickListener {
    override fun onClick(v: View?) {
        CXTraceUtil.note("homepage", "map", "home_map_message_center_click", "${part.currentCity.cityName}_0_0_0_0_0_消息中心");
        QuickLoginActivity.ensureLogin(context, MessageLoginCallback(this));
    }
}
