/*
 * Takes a BaseUser from the caller and stores it as the logged-in user. A null param replies
 * FAILED.
 */
package com.dravotix.android.mongo.handlers

import com.dravotix.android.hybrid.protocol.IvkModel
import com.dravotix.android.hybrid.protocol.RCode
import com.dravotix.android.lb.AbsAction
import com.dravotix.android.mongo.module.user.CXBUserCenter
import com.dravotix.cxj.repository.remote.LoginUtil
import com.dravotix.cxj.repository.remote.model.response.BaseUser

@AnaNote("获取登录信息")
class LoginSuccess : AbsAction<String, BaseUser>() {
    override val name: String = "cxjapp.login_success"
    override fun proceed(model: IvkModel<BaseUser>) {
        val param = model.param
        if (param != null) {
            // The user center is updated before LoginUtil.loginSuccess, which gets two empty
            // strings along with the user.
            CXBUserCenter.getInstance().setBaseUser(param)
            LoginUtil.loginSuccess("", "", param)
            result(RCode.SUCCESS, "存储成功", "")
        } else result(RCode.FAILED, "存储失败", "")

    }
}
