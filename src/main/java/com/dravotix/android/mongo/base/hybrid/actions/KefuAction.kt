/*
 * Handles the page's "openTalk" request by checking the login state in CXBUserCenter. A logged-out
 * user is routed to QuickLoginActivity. Both branches answer the page with a FAILED state and
 * differ only in their messages.
 */
package com.dravotix.android.mongo.base.hybrid.actions

import android.app.Activity
import android.webkit.WebView

import com.dravotix.android.hybrid.protocol.CallbackState
import com.dravotix.android.hybrid.protocol.HybridModel
import com.dravotix.android.hybrid.protocol.LBProtocol
import com.dravotix.android.mongo.base.hybrid.extension.callback2JS
import com.dravotix.android.mongo.module.uauth.QuickLoginActivity
import com.dravotix.android.mongo.module.user.CXBUserCenter
import com.dravotix.cxj.library.utils.CXJRouter

import java.io.Serializable

object KefuAction : LBProtocol.Action<HybridModel<KefuAction.Param>>() {

    override var name: String = "openTalk"


    override fun proceed(model: HybridModel<Param>, webView: WebView) {

        val instance = CXBUserCenter.getInstance()
        if (!instance.isLogin) {
            // The login screen is opened with no parameters and Integer.MIN_VALUE as the request
            // code. The FAILED callback follows in the same call, whatever the login screen later
            // does.
            CXJRouter.xNext(mContext as Activity,
                    QuickLoginActivity::class.java, null,Integer.MIN_VALUE)
            callback2JS(CallbackState.FAILED,"您还未登录","您还未登录")
        }else{
            callback2JS(CallbackState.FAILED,"暂时无法进入客服", "成功")
        }
    }

    /**
     * This is the payload for a chat request. Every field has a default, so an instance can be
     * built with no arguments.
     */
    class Param(
            var type: Int = 0, //启动类型
            var link: String = "",          //点击事件连接
            var pic: String = "",           //商品图片
            var price: String = "",         //商品价格
            var description: String = "",   //描述
            var orderNo: String = "",       //订单号
            var storeName: String = "",     //店铺名
            var status: String = "",        //状态
            var group: String = "",
            var agent: String = ""         //AgentId
    ) : Serializable
}
