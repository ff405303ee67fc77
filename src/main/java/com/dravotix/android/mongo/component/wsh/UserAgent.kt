/*
 * Holds the client header values in one serializable object that renders itself as JSON. Instances
 * come only from the companion getter, which copies every header field from ClientAuthStub on each
 * read. The handlers can then return it to a caller as a request header.
 */
package com.dravotix.android.mongo.component.wsh

import com.google.gson.Gson
import com.dravotix.cxj.repository.ClientAuthStub

import java.io.Serializable

class UserAgent private constructor() : Serializable {
    // unique device identify
    @JvmField
    var deviceId = "unique device identify"
    // deviceManufacturer
    @JvmField
    var deviceManufacturer = "deviceManufacturer"
    @JvmField
    var plateformType = "android"
    @JvmField
    var appCode = "AppName"
    @JvmField
    var appVersion = "1.0"
    @JvmField
    var sourceCode = "Debug"
    @JvmField
    var clientId = "client Id"
    // login user token
    @JvmField
    var userToken = "login user token"
    // signature
    @JvmField
    var signature = "signature"
    // signature version
    @JvmField
    var signVersion = "0.1"

    @JvmField
    var origin: String = ""

    /**
     * Serializes every field, including origin, through a new Gson instance on each call.
     */
    override fun toString(): String {
        return Gson().toJson(this)
    }

    companion object {

        // 获取Header头对象
        @JvmStatic
        val latest: UserAgent
            get() {
                // A fresh object is built on every access, so later changes to ClientAuthStub show
                // up on the next read. The origin field is never copied and stays empty.
                val agent = UserAgent()

                agent.deviceId = ClientAuthStub.deviceId
                agent.deviceManufacturer = ClientAuthStub.deviceManufacturer
                agent.plateformType = ClientAuthStub.plateformType
                agent.appCode = ClientAuthStub.appCode
                agent.appVersion = ClientAuthStub.appVersion
                agent.sourceCode = ClientAuthStub.sourceCode
                agent.clientId = ClientAuthStub.clientId
                agent.userToken = ClientAuthStub.userToken
                agent.signature = ClientAuthStub.signature
                agent.signVersion = ClientAuthStub.signVersion
                return agent
            }
    }
}
