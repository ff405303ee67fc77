/*
 * Describes one page request: the action name, the callbackId to answer and a typed param, which
 * toString renders as JSON.
 */
package com.dravotix.android.hybrid.protocol

import com.google.gson.Gson

import java.io.Serializable

/**
 * 基本数据model
 */
class HybridModel<T : Serializable>(
    var name: String = "",
    var callbackId: String = "",
    var param: T? = null
) : Serializable {

    class DefaultParam : Serializable

    override fun toString(): String {
        return Gson().toJson(this)
    }
}
