/*
 * Answers the hybrid call with the logged-in user's profile and the current car's identifiers,
 * packed into a UserInfo. When CXBUserCenter has no user, it replies FAILED with a null payload.
 */
package com.dravotix.android.mongo.handlers

import com.dravotix.android.hybrid.protocol.IvkModel
import com.dravotix.android.hybrid.protocol.RCode
import com.dravotix.android.lb.AbsAction
import com.dravotix.android.mongo.handlers.model.UserInfo
import com.dravotix.android.mongo.module.user.CXBUserCenter
import com.dravotix.android.mongo.module.vehicle.CarModule
import com.dravotix.android.mongo.util.AESUtils
import com.dravotix.cxj.repository.remote.model.response.vehicle.Car

import java.io.Serializable

class User : AbsAction<UserInfo, Serializable>() {
    override val name: String = "cxjapp.userInfo"


    override fun proceed(model: IvkModel<Serializable>) {
        val u = CXBUserCenter.getInstance().user
        if (u != null) {
            val userInfo = UserInfo()
            userInfo.username = ""+u.nickName
            // The user id is turned into a String and passed through AESUtils.encryptData, so the
            // page receives only the encrypted form.
            userInfo.UID = AESUtils.encryptData(""+CXBUserCenter.getInstance().user.userId )
            userInfo.isAuth = u.memberLevel
            userInfo.tel = u.mobile
            userInfo.token = u.token
            var car = CarModule.manager().currentCar
            // With no current car, a freshly constructed Car is used, so the three car fields
            // below take that constructor's values.
            if(car==null){car = Car()}
            userInfo.assetId = car.assetId
            userInfo.carMdmId = car.carMdmId
            userInfo.carYear = car.carYear

            result(RCode.SUCCESS, "获取用户信息成功", userInfo)
        }else{
            result(RCode.FAILED, "用户信息为空", null)
        }
    }
}
