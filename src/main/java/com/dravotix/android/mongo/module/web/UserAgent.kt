/*
 * Holds the device and client details sent with web requests, and toString turns them into JSON.
 * Each field starts with placeholder text. latest builds a new instance from ClientAuthStub on
 * every read, so its values match that object's state at the moment of the call. latest never sets
 * origin, so origin stays empty unless a caller assigns it.
 */
package com.dravotix.android.mongo.module.web

import com.google.gson.Gson
import com.dravotix.cxj.repository.ClientAuthStub

import java.io.Serializable

class UserAgent : Serializable{

    @JvmField
    var deviceId: String = "unique device identify"

    @JvmField
    var deviceManufacturer: String = "deviceManufacturer"

    @JvmField
    var plateformType: String = "android"

    @JvmField
    var appCode: String = "AppName"

    @JvmField
    var appVersion: String = "1.0"

    @JvmField
    var sourceCode: String = "Debug"

    @JvmField
    var clientId: String = "client Id"

    @JvmField
    var userToken: String = "login user token"

    //签名
    @JvmField
    var signature: String = "signature"

    //签名规则的版本号
    @JvmField
    var signVersion: String = "0.1"

    @JvmField
    var origin = ""

    companion object {

        /**
         * Because each read makes a new object, changing one returned instance never affects the
         * next one.
         */
        @JvmStatic
        val latest: UserAgent
            get() = UserAgent().apply {
                deviceId = ClientAuthStub.deviceId
                deviceManufacturer = ClientAuthStub.deviceManufacturer
                plateformType = ClientAuthStub.plateformType
                appCode = ClientAuthStub.appCode
                appVersion = ClientAuthStub.appVersion
                sourceCode = ClientAuthStub.sourceCode
                clientId = ClientAuthStub.clientId
                userToken = ClientAuthStub.userToken
                signature = ClientAuthStub.signature
                signVersion = ClientAuthStub.signVersion
            }
    }

    override fun toString(): String {
        // Gson uses the field names as JSON keys, for example plateformType. Renaming a field
        // therefore changes the output.
        return Gson().toJson(this)
    }
}
