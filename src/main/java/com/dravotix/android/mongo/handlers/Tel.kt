package com.dravotix.android.mongo.handlers

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import com.dravotix.android.hybrid.protocol.IvkModel
import com.dravotix.android.hybrid.protocol.RCode
import com.dravotix.android.lb.AbsAction
import java.io.Serializable

/**
 * 拨打电话: {name:'tel', param:{text:'电话号码'}}; asks first, then calls.
 */
class Tel : AbsAction<String, Tel.Param>() {
    override val name: String
        get() = "tel"

    override fun proceed(model: IvkModel<Param>) {
        val phoneNum = model.param?.text ?: ""
        AlertDialog.Builder(mContext)
                .setTitle("提示")
                .setMessage("TEL:$phoneNum")
                .setPositiveButton("确认") { _, _ ->
                    try {
                        mContext.startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$phoneNum")))
                        result(RCode.SUCCESS, "确认", "确认")
                    } catch (e: SecurityException) {
                        showToast("请开启拨打电话权限")
                        result(RCode.FAILED, "失败", "失败")
                    }
                }
                .setNegativeButton("取消") { _, _ -> result(RCode.CANCEL, "取消", "取消") }
                .show()
    }

    class Param(var text: String) : Serializable
}
