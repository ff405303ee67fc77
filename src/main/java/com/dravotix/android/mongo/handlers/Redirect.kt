/*
 * Makes sure the user is logged in, then sends the caller a UserInfo built from the current user
 * and the current car. ensureLogin drives the flow: its success callback reads CXBUserCenter and
 * CarModule, and its failure callback reports FAILED with no payload.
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
import com.dravotix.cxj.repository.remote.model.response.User
import com.dravotix.cxj.repository.remote.model.response.vehicle.Car
import java.io.Serializable

/**
 * 重定向到登录
 */
class Redirect : AbsAction<UserInfo, Serializable>() {

    override val name: String = "redirect"

    override fun proceed(model: IvkModel<Serializable>) {
        QuickLoginActivity.ensureLogin(mContext, object : CXCacheManager.Call<Long, Any> {
            override fun onSuccess(requestCode: Long, successObject: Any?) {

                val user: User = CXBUserCenter.getInstance().user
                val info = UserInfo()
                // Appending "" turns a null nickName into the text "null" rather than leaving the
                // field null.
                info.username = user.nickName + ""
                // The UID is the user id turned into a string and passed through
                // AESUtils.encryptData, so callers receive it only in that form.
                info.UID = AESUtils.encryptData(CXBUserCenter.getInstance().user.userId.toString() + "")
                info.isAuth = user.memberLevel
                info.tel = user.mobile
                info.token = user.token

                // With no current car an empty Car is used, so the three car fields carry Car's
                // defaults instead of failing.
                val car = CarModule.manager().currentCar ?: Car()
                info.assetId = car.assetId
                info.carMdmId = car.carMdmId
                info.carYear = car.carYear
                result(RCode.SUCCESS, "", info)
            }

            override fun onFailure(requestCode: Long, failureObject: Any?) {
                result(RCode.FAILED, "", null)
            }
        })
    }
}
