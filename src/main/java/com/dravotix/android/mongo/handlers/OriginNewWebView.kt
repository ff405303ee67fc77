/*
 * Handles "newWebview" by passing Param.url to WebUtil.openWebPageByUrl, with no outside-browser
 * choice; a null Param passes a null url.
 */
package com.dravotix.android.mongo.handlers

import com.dravotix.android.hybrid.protocol.IvkModel
import com.dravotix.android.lb.AbsAction
import com.dravotix.android.mongo.module.web.WebUtil

import java.io.Serializable

/**
 * 打开H5
 */
class OriginNewWebView : AbsAction<String, OriginNewWebView.Param>() {

    override val name: String = "newWebview"


    override fun proceed(model: IvkModel<Param>) {
        WebUtil.openWebPageByUrl(mContext, model.param?.url)
    }

    class Param(
            // h5路由
            var url: String
    ) : Serializable
}
