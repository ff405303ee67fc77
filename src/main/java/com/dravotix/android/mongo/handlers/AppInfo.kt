/*
 * Handler named "appInfo". It answers a call with the app code from ConfigCenter and the version
 * name from the package manager. A failed package lookup prints the stack trace and still returns
 * the model, marked FAILED, with whatever fields were already set.
 */
package com.dravotix.android.mongo.handlers

import com.dravotix.android.hybrid.protocol.IvkModel
import com.dravotix.android.hybrid.protocol.RCode
import com.dravotix.android.lb.AbsAction
import com.dravotix.android.mongo.ConfigCenter

import java.io.Serializable

class AppInfo : AbsAction<AppInfo.InfoModel, Serializable>() {

    override val name = "appInfo"

    override fun proceed(model: IvkModel<Serializable>) {
        val infoModel = InfoModel()
        try {
            val packageInfo = mContext.packageManager.getPackageInfo(mContext.packageName, 0)
            // Both values are turned into strings before they are stored, so a null would be
            // stored as the text "null".
            infoModel.appCode = ConfigCenter.APP_CODE.toString() + ""
            infoModel.appVersion = packageInfo.versionName.toString() + ""
            result(RCode.SUCCESS, "获取appinfo成功", infoModel)
        } catch (e: Exception) {
            e.printStackTrace()
            result(RCode.FAILED, "获取appinfo失败", infoModel)
        }

    }

    class InfoModel : Serializable {
        var appCode: String? = null
        var appVersion: String? = null
        /**
         * proceed never assigns this field, so it goes back as null.
         */
        var sourceCode: String? = null
    }
}
