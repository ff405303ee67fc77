/*
 * Handles the "shareInfo" action by showing a ShareDialog built from one ShareInfo parameter.
 * Success, cancel and failure are each reported with the matching ShareDialog code and message,
 * and the share type is sent as a plain Int.
 */
package com.dravotix.android.mongo.handlers

import com.dravotix.android.hybrid.protocol.IvkModel
import com.dravotix.android.lb.AbsAction
import com.dravotix.module.share.ShareDialog
import com.dravotix.module.share.ShareInfo
import com.dravotix.module.share.ShareListener

class InfoSingleShare : AbsAction<Int, ShareInfo>() {
    override val name: String
        get() {
            return "shareInfo"
        }

    override fun proceed(model: IvkModel<ShareInfo>) {
        // The same ShareInfo fills both share slots. No click listener is passed, so only share
        // outcomes produce a result.
        val shareDialog = ShareDialog(mContext, model.param, model.param, object : ShareListener {
            /**
             * 分享成功
             */
            override fun onSuccess(type: Int) {
                result(ShareDialog.ERROR_SUCCESS.toString(), ShareDialog.kMsgShareSuccess, type)
            }

            /**
             * 分享取消
             */
            override fun onCancel(type: Int) {
                result(ShareDialog.ERROR_CANCEL.toString(), ShareDialog.kMsgShareCancel, type)
            }

            /**
             * 分享失败
             */
            override fun onFailed(type: Int) {
                result(ShareDialog.ERROR_FAIL.toString(), ShareDialog.kMsgShareFail, type)
            }
        },null)
        shareDialog.show()
    }

}
