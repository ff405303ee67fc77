/*
 * Handles the "cxjapp.share" action. It parses share info from the call, opens a ShareDialog built
 * from the param's wx, wxtl and miniprogram values, and reports each outcome. Every result uses a
 * ShareDialog code and message and wraps the share type in ShareCommonInfo.
 */
package com.dravotix.android.mongo.handlers

import com.dravotix.android.hybrid.protocol.IvkModel
import com.dravotix.android.lb.AbsAction
import com.dravotix.module.share.ShareClickListener
import com.dravotix.module.share.ShareCommonInfo
import com.dravotix.module.share.ShareDialog
import com.dravotix.module.share.ShareListener

class InfoShare : AbsAction<ShareCommonInfo,Param>() {

    override val name: String
        get() {
            return "cxjapp.share"
        }

    override fun proceed(model: IvkModel<Param>) {
        // Called before the dialog is built, so the param values read below come after parsing.
        parseShareInfo(model)
        val shareDialog = ShareDialog(mContext, model.param?.wx, model.param?.wxtl,model.param?.miniprogram, object : ShareListener {
            /**
             * 分享成功
             */
            override fun onSuccess(type: Int) {
                result(ShareDialog.ERROR_SUCCESS.toString(), ShareDialog.kMsgShareSuccess, ShareCommonInfo(type))
            }

            /**
             * 分享取消
             */
            override fun onCancel(type: Int) {
                result(ShareDialog.ERROR_CANCEL.toString(), ShareDialog.kMsgShareCancel, ShareCommonInfo(type))
            }

            /**
             * 分享失败
             */
            override fun onFailed(type: Int) {
                result(ShareDialog.ERROR_FAIL.toString(), ShareDialog.kMsgShareFail, ShareCommonInfo(type))
            }
        },object :ShareClickListener{
            /**
             * 点击分享
             */
            override fun onShareButtonClick(type: Int) {
                // A tap is reported with the success code but with clickMsg, so the caller may get
                // one result on the click and another when sharing ends.
                result(ShareDialog.ERROR_SUCCESS.toString(), ShareDialog.clickMsg, ShareCommonInfo(type))
            }

        })
        shareDialog.show()
    }


}
