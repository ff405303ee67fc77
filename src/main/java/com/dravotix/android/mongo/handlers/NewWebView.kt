/*
 * Handles "cxjapp.newWebview" by passing Param.url to WebUtil: openWebPageByUrlOutside when outWeb
 * is 1, openWebPageByUrl otherwise. No result is sent here.
 */
package com.dravotix.android.mongo.handlers

import com.dravotix.android.hybrid.protocol.IvkModel
import com.dravotix.android.lb.AbsAction
import com.dravotix.android.mongo.module.web.WebUtil

import java.io.Serializable

/**
 * 打开H5
 */
class NewWebView : AbsAction<String, NewWebView.Param>() {
    override val name: String = "cxjapp.newWebview"


    override fun proceed(model: IvkModel<Param>) {
        // A null Param makes this comparison false, so it takes the inner branch with a null url.
        if (model.param?.outWeb == 1) {
            WebUtil.openWebPageByUrlOutside(mContext, model.param?.url)
        } else {
            WebUtil.openWebPageByUrl(mContext, model.param?.url)
        }
    }

    class Param(
            // h5路由
            var url: String,
            // 是否外部打开 1 外部 非1  内部
            var outWeb: Int
    ) : Serializable
}
