/*
 * Fetches the user's WeChat openid and unionid for the page after a confirmation dialog. proceed
 * shows the dialog. Its positive button starts UMShareAPI.getPlatformInfo with authListener when
 * WeChat is installed, and the listener's callbacks fill the shared wxInfo and send the reply.
 * Cancel and error clear both ids and still reply SUCCESS, so they differ only in the message.
 */
package com.dravotix.android.mongo.handlers

import android.app.Activity
import android.graphics.Color

import com.dravotix.android.hybrid.protocol.IvkModel
import com.dravotix.android.hybrid.protocol.RCode
import com.dravotix.android.lb.AbsAction
import com.dravotix.android.mongo.widget.CustomizeDialog
import com.dravotix.android.util.CXToastUtil
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

import java.io.Serializable

open class WXLogin : AbsAction<WXLogin.Param, Serializable> (){
    override val name: String = "cxjapp.wxlogin"


    override fun proceed(model: IvkModel<Serializable>) {
        val umShareAPI = UMShareAPI.get(mContext)
        showConfirmDialog(umShareAPI,wxInfo)
    }

    /**
     * Every call on this action shares this one Param instance, and each callback overwrites its
     * fields before replying.
     */
    var wxInfo = Param("","")

    private fun showConfirmDialog(umShareAPI: UMShareAPI,wxInfo: Param) {
        val customizeDialog = CustomizeDialog(mContext, 0x24)
        customizeDialog.setListener(object : CustomizeDialog.CustomizeDialogListener {
            override fun onPositiveClick(func: Int) {
                if (umShareAPI.isInstall(mContext as Activity,SHARE_MEDIA.WEIXIN)){
                    umShareAPI.getPlatformInfo(mContext as Activity, SHARE_MEDIA.WEIXIN, authListener)//这里开始调取授权，传入微信平台
                }else{
                    // Without WeChat, only a toast is shown and no result is sent for this call.
                    CXToastUtil.show("请先安装微信客户端")
                }
            }

            override fun onInitDown(func: Int) {
                customizeDialog.setMessageConfirm("\"车享家\"想要打开\"微信\"")
                customizeDialog.setMessageCommonConfirm("打开")
                customizeDialog.setCancelTvColor(Color.parseColor("#999999"))
            }

            // Dismissing the dialog sends no result either.
            override fun onNegativeClick(func: Int) {
            }

            override fun onNeutralClick(func: Int) {
            }
        })
        customizeDialog.show()
    }

    class Param(var openId: String?,var unionId: String?) : Serializable

    var authListener : UMAuthListener = object : UMAuthListener {
        override fun onComplete(platform: SHARE_MEDIA, action: Int, data: MutableMap<String, String>) {
            // The ids are read from the map keys unionid and openid; if a key is missing, that
            // field stays null.
            wxInfo.unionId = data.get("unionid")
            wxInfo.openId = data.get("openid")
            result(RCode.SUCCESS, "成功", wxInfo)
        }

        override fun onCancel(platform: SHARE_MEDIA, action: Int) {
            wxInfo.unionId = ""
            wxInfo.openId = ""
            result(RCode.SUCCESS, "取消", wxInfo)
        }

        override fun onStart(platform: SHARE_MEDIA) {

        }

        override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
            wxInfo.unionId = ""
            wxInfo.openId = ""
            result(RCode.SUCCESS, "失败", wxInfo)
        }

    }
}
