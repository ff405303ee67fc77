/*
 * Click handler for the title bar's sign button, built from one title config model;
 * CxjPreCheckOnClickListener calls doClick, which forwards using the model's login flag, native
 * flag and action, then records a sign-click trace event.
 */
package com.dravotix.android.mongo.module.home.widget.titlepart

import android.app.Activity
import android.view.View

import com.dravotix.android.mongo.analytics.Value
import com.dravotix.android.mongo.util.AppUtils
import com.dravotix.android.mongo.widget.onclicklistener.CxjPreCheckOnClickListener
import com.dravotix.cxj.library.util.CXTraceUtil
import com.dravotix.cxj.repository.remote.model.response.mine.CXMineTitleConfigModel

class SignClickListener(
        private val model: CXMineTitleConfigModel,
        private val part: TitleBarViewPart) : CxjPreCheckOnClickListener() {
    override fun doClick(v: View) {
        // part.context must be an Activity or the cast throws.
        AppUtils.forwardByAction(part.context as Activity, model.isLogin, model.isNative, model.action, null);
        CXTraceUtil.note("homepage", "homepage", "homepage_homepage_register_click", Value.pack(desc = "签到点击量"));
    }
}
