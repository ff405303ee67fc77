/*
 * Records the device client id after registration, or clears it to an empty string after
 * unregistration, in both ClientAuthStub and preferences under CXConst.CLIENT_ID.
 */
package com.dravotix.cxj.repository.remote

import com.dravotix.android.util.CXPreferencesUtil
import com.dravotix.cxj.repository.ClientAuthStub
import com.dravotix.cxj.repository.remote.constant.CXConst

fun registerDeviceSuccess(clientId: String) {
    ClientAuthStub.clientId=clientId
    //TODO 可考虑增加使用JobService去设置此信息
    CXPreferencesUtil.putString(CXConst.CLIENT_ID,ClientAuthStub.clientId)
}
fun unRegisterDeviceSuccess() {
    ClientAuthStub.clientId=""
    //TODO 可考虑增加使用JobService去设置此信息
    CXPreferencesUtil.putString(CXConst.CLIENT_ID,ClientAuthStub.clientId)
}
