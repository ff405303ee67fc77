package com.dravotix.android.mongo.handlers

import com.dravotix.android.hybrid.protocol.IvkModel
import com.dravotix.android.hybrid.protocol.RCode
import com.dravotix.android.lb.AbsAction
import com.dravotix.android.mongo.module.contour.MainManager
import com.dravotix.android.mongo.module.user.CXBUserCenter
import com.dravotix.android.mongo.util.UpgradeUtil
import java.io.Serializable

/**
 * 检查更新: {name:'cxjapp.updateApp'}; asks the server for the latest version and, when there is a newer one,
 * shows the upgrade dialog. The page gets "1" (newer version) or "0" (up to date).
 */
class UpdateApp : AbsAction<String, Serializable>() {
    override val name: String
        get() = "cxjapp.updateApp"

    override fun proceed(model: IvkModel<Serializable>) {
        UpgradeUtil(mContext).syncLatestVersion({
            if (CXBUserCenter.getInstance().isNeedUpgrate) {
                MainManager.confirmToUpgrade(mContext)
                result(RCode.SUCCESS, "发现新版本", "1")
            } else {
                result(RCode.SUCCESS, "已是最新版本", "0")
            }
        }, {
            result(RCode.FAILED, "检查更新失败", null)
        })
    }
}
