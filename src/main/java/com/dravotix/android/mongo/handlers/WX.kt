/*
 * Reports whether WeChat is installed, using UMShareAPI's install check on the calling Activity.
 */
package com.dravotix.android.mongo.handlers

import android.app.Activity

import com.dravotix.android.hybrid.protocol.IvkModel
import com.dravotix.android.hybrid.protocol.RCode
import com.dravotix.android.lb.AbsAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

import java.io.Serializable

open class WX : AbsAction<WX.Param, Serializable> (){
    override val name: String = "cxjapp.wx"


    override fun proceed(model: IvkModel<Serializable>) {
        val param = Param(false)
        if (UMShareAPI.get(mContext).isInstall(mContext as Activity,SHARE_MEDIA.WEIXIN)){
            param.isWXAppInstalled = true
            // Both branches reply SUCCESS, so the page tells the cases apart only by the message
            // and by the isWXAppInstalled flag, which starts false.
            result(RCode.SUCCESS, "成功", param)
        }else{
            result(RCode.SUCCESS, "失败", param)
        }

    }
    class Param(var isWXAppInstalled: Boolean) : Serializable
}
