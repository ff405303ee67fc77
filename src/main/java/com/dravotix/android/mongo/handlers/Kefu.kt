/*
 * Handles the "openTalk" action, which always replies FAILED. A user who is not logged in is also
 * sent to the quick-login screen first. Param describes the data for a chat request, but proceed
 * never reads it.
 */
package com.dravotix.android.mongo.handlers

import android.app.Activity
import com.dravotix.android.hybrid.protocol.IvkModel
import com.dravotix.android.hybrid.protocol.RCode
import com.dravotix.android.lb.AbsAction
import com.dravotix.android.mongo.module.uauth.QuickLoginActivity
import com.dravotix.android.mongo.module.user.CXBUserCenter
import com.dravotix.cxj.library.utils.CXJRouter
import java.io.Serializable

@AnaNote("客服")
class Kefu : AbsAction<String, Kefu.Param>() {
    override val name: String = "openTalk"
    override fun proceed(model: IvkModel<Param>) {
        val userCenter = CXBUserCenter.getInstance()
        if (!userCenter.isLogin) {
            // The login screen is only opened here, and the failure reply below goes out at once
            // rather than after login finishes.
            CXJRouter.xNext(mContext as Activity,
                QuickLoginActivity::class.java, null, Int.MIN_VALUE)
            result(RCode.FAILED, "您还未登录", "您还未登录")
        } else {
            result(RCode.FAILED, "暂时无法进入客服", "成功")
        }
    }


    /**
     * Every field has a default, so an instance can be built with no arguments.
     */
    class Param(
        var type: Int = 0,
        /**链接*/
        var link: String = "",
        /**图片*/
        var pic: String = "",
        /**商品价格*/
        var price: String = "",
        /**描述*/
        var description: String = "",
        /**单号*/
        var orderNo: String = "",
        /**店铺名称*/
        var storeName: String = "",
        /**状态(超时等)*/
        var status: String = "",
        /**分组*/
        var group: String = "",
        /**接待小号*/
        var agent: String = ""
    ) : Serializable
}
