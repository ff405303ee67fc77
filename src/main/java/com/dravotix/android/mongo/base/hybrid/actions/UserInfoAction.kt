/*
 * Answers a page's request for the signed-in user. It copies fields from CXBUserCenter's user and
 * from CarModule's current car into a UserInfo, sends that back through callback2JS, and reports
 * FAILED when no user is present.
 */
package com.dravotix.android.mongo.base.hybrid.actions

import android.webkit.WebView
import com.dravotix.android.hybrid.protocol.CallbackState
import com.dravotix.android.hybrid.protocol.HybridModel
import com.dravotix.android.hybrid.protocol.LBProtocol
import com.dravotix.android.mongo.base.hybrid.extension.callback2JS
import com.dravotix.android.mongo.module.user.CXBUserCenter
import com.dravotix.android.mongo.module.vehicle.CarModule
import com.dravotix.android.mongo.service.models.UserInfo
import com.dravotix.android.mongo.util.AESUtils
import com.dravotix.cxj.repository.remote.model.response.vehicle.Car
import java.io.Serializable

object UserInfoAction : LBProtocol.Action<HybridModel<Serializable>>() {
    override val name: String = "userInfo"

    override fun proceed(model: HybridModel<Serializable>, webView: WebView) {
        val mUser = CXBUserCenter.getInstance().user

        if (mUser != null) {
            val newUser = UserInfo()
            // String templates turn a null value into the text "null", here and for the user id
            // below.
            newUser.username = "${mUser.nickName}"
            // The user id is sent only in the form returned by AESUtils.encryptData.
            newUser.UID = AESUtils.encryptData("${CXBUserCenter.getInstance().user.userId}")
            newUser.isAuth = mUser.memberLevel
            newUser.tel = mUser.mobile
            newUser.token = mUser.token
            // With no current car, a default Car() supplies the asset and car fields.
            val currentCar: Car = CarModule.manager().currentCar ?: Car()
            newUser.assetId = currentCar.assetId
            newUser.carMdmId = currentCar.carMdmId
            newUser.carYear = currentCar.carYear

            callback2JS(CallbackState.SUCCESS, "获取用户信息成功", newUser)
        } else {
            callback2JS(CallbackState.FAILED, "用户信息为空", "用户信息为空")
        }
    }
}
