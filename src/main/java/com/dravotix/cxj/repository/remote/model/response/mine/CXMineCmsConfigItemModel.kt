/*
 * Serializable data class that holds one configuration item; order is the only property with a
 * default, which is 0.
 */
package com.dravotix.cxj.repository.remote.model.response.mine

import java.io.Serializable

/**
 * The first five properties are var and can be reassigned after construction; the others are fixed
 * once the object is built.
 */
data class CXMineCmsConfigItemModel(
        var icon: String,
        var iconName: String,
        var isNative: String,
        var action: String,
        var desc: String,
        val order: Int = 0,
        val kind: String,
        val isLogin: String,
        val identify: String,
        val redPoint: Int,
        val amount: String//金额
) : Serializable
