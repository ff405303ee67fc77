/*
 * Handles the results of the get-user-info request. A failure with code 11010 posts a
 * forced-logout event and returns false, while any other code returns true. On success the
 * response is merged into a User built from the one cached in CXUserManager, which is stored in
 * CXBUserCenter and pushed to NCMediator, and a RefreshVelEvent is posted.
 */
package com.dravotix.android.mongo.module.user

import com.dravotix.android.messagecollector.NCMediator
import com.dravotix.android.mongo.event.ForceLogoutEvent
import com.dravotix.android.mongo.event.RefreshVelEvent
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.rx.RxBus
import com.dravotix.cxj.repository.local.CXUserManager
import com.dravotix.cxj.repository.remote.model.response.User
import de.greenrobot.event.EventBus

/**
 * describe ： 用户信息管理
 */
object UserManager {


    /* ---
     * --- api handler:
     * ---
     * */

    // getUserInfo -> handle failed
    @JvmStatic fun handleGetUserInfoFailed(code: Int): Boolean = when (code) {

        11010 -> {
            // 强制退出登录
            RxBus.post(ForceLogoutEvent())

            false // handled
        }

        else -> true
    }


    // getUserInfo -> handle successed
    @JvmStatic fun handleGetUserInfoSuccessed(param: User) {

        // 合并 user
        if (CXUserManager.User == null) {
            // With no cached user there is nothing to merge into, so the response is dropped after
            // logging.
            CXLogUtil.e("GetUserInfoModel", "用户信息异常"); return
        }

        // combineUser brings the fields of param into a User built from the cached one, rather
        // than storing param itself.
        val user = User(CXUserManager.User!!).apply {
            combineUser(param)
        }

        CXBUserCenter.getInstance().user = user

        NCMediator.shareInstance().run {
            setUserId("${user.userId}")
            setIsLogin(CXBUserCenter.getInstance().isLogin)
        }

        HashMap<String, Any?>().also {
            it["userId"] = CXUserManager.User!!.userId
        }

        // Either branch posts the same RefreshVelEvent whenever a cached user exists.
        if (CXBUserCenter.getInstance().isNeedGetMsgForHalfYear) {
            if (CXUserManager.User != null) {
                EventBus.getDefault().post(RefreshVelEvent())
            }
        } else if (CXUserManager.User != null) {
            EventBus.getDefault()
                    .post(RefreshVelEvent())
        }

    } // getUserInfo -> handle successed
}
