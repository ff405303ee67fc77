/*
 * Holds one deeplink request built from URI query parameters, with derived flags that choose
 * between opening an H5 page and a native action.
 */
package com.dravotix.android.mongo.module.deeplink

import android.text.TextUtils

import com.google.gson.Gson

import java.io.Serializable

class DLinkModel() : Serializable {
    /**
     * {
     * "isLogin":"1",
     * "isNative":"1",
     * "action":"1",
     * "params":"",
     * "jumpUrl":""
     * }
     * isLogin：是否需要登录； 0，不需要；1，需要
     * isNative：是否原生；0，非原生：1，原生
     * action：原生跳转的动作类型
     * params：参数集合
     * jumpUrl：非原生时打开的H5地址
     *
     *
     * ["isLogin":"1","isNative":"1","action":"0","params":"{}"]
     * ["isLogin":"1","isNative":"0","jumpUrl":""]
     * ["isLogin":"1","isNative":"1","action":"7"]
     * ["isLogin":"1","isNative":"1","action":"8"]
     * ["isLogin":"0","isNative":"0","jumpUrl":""]
     * ["isLogin":"0","isNative":"1","action":"2"]
     * ["isLogin":"0","isNative":"1","action":"3","params":"{}"]
     */
    var jumpUrl: String? = null
    var params: String? = null
    var isNative: String? = "0"
    var isLogin: String? = "0"
    var action: String? = ""

    /**
     * Collects every query parameter that the receiver does not map to a named field, keyed by
     * parameter name.
     */
    var inputs: HashMap<String, Any> = HashMap()

    val isCallNativeByJsonParms: Boolean
        get() = !TextUtils.isEmpty(isNative) && !TextUtils.isEmpty(isLogin) && !TextUtils.isEmpty(params)
                && "1" == isNative

    /**
     * True only for isNative "0" with a non-empty jumpUrl; DLinkUtil then opens jumpUrl as a web
     * page instead of forwarding a native action.
     */
    val isLoadH5Url: Boolean
        get() = !TextUtils.isEmpty(isNative) && !TextUtils.isEmpty(jumpUrl) && "0" == isNative

    /**
     * With the defaults isLogin "0", isNative "0" and action "", this stays false until a
     * non-empty action is set.
     */
    val isVaild: Boolean
        get() = !TextUtils.isEmpty(isLogin) && !TextUtils.isEmpty(isNative) && !TextUtils.isEmpty(action)

    override fun toString(): String {
        // Gson writes backing fields only, so the computed flags above are left out of the JSON
        // while inputs is included.
        return Gson().toJson(this)
    }
}
