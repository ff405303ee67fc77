/*
 * Handles cxjapp.login by making sure the user is logged in through
 * QuickLoginActivity.ensureLogin. On success it builds a UserInfo from the current user and the
 * current car and replies SUCCESS. On failure it replies FAILED with null data.
 */
package com.dravotix.android.mongo.handlers

import com.dravotix.android.hybrid.protocol.IvkModel
import com.dravotix.android.hybrid.protocol.RCode
import com.dravotix.android.lb.AbsAction
import com.dravotix.android.mongo.handlers.model.UserInfo
import com.dravotix.android.mongo.module.uauth.QuickLoginActivity
import com.dravotix.android.mongo.module.user.CXBUserCenter
import com.dravotix.android.mongo.module.vehicle.CarModule
import com.dravotix.android.mongo.util.AESUtils
import com.dravotix.android.util.cache.CXCacheManager
import com.dravotix.cxj.repository.remote.model.response.vehicle.Car
import java.io.Serializable

@AnaNote("需要登录获取信息")
class Login : AbsAction<UserInfo, Serializable>() {
    override val name: String = "cxjapp.login"
    override fun proceed(model: IvkModel<Serializable>) {
        QuickLoginActivity.ensureLogin(
            mContext,
            object : CXCacheManager.Call<Long, Any?> {
                override fun onSuccess(requestCode: Long, successObject: Any?) {
                    val instance = CXBUserCenter.getInstance()
                    val basUser = instance.user
                    val userInfo = UserInfo()
                    // Written through a string template, so the value is always a String.
                    userInfo.username = "${basUser.nickName}"
                    // Only the user id is encrypted. The phone number and token are passed as they
                    // are.
                    userInfo.UID = AESUtils.encryptData("${CXBUserCenter.getInstance().user.userId}")
                    userInfo.tel = basUser.mobile
                    userInfo.token = basUser.token
                    val car =
                        CarModule.manager().currentCar ?: Car()
                    userInfo.assetId = car.assetId
                    userInfo.carMdmId = car.carMdmId
                    userInfo.carYear = car.carYear
                    // isAuth is filled from memberLevel.
                    userInfo.isAuth = basUser.memberLevel
                    result(RCode.SUCCESS, "", userInfo)
                }

                override fun onFailure(requestCode: Long, failureObject: Any?) {
                    result(RCode.FAILED, "", null)
                }
            }
        )
    }
}
