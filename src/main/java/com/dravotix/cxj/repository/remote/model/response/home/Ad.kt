/*
 * Describes one ad entry; every property has a default, so no arguments are needed.
 */
package com.dravotix.cxj.repository.remote.model.response.home

import kotlin.jvm.JvmField

data class Ad(
    val title: String = "",
    val imgUrl: String = "",
    val imgType: Int = 0,
    val action: String = "",
    val isNative: String = "",
    val isLogin: String = "",
    @JvmField val skuCode: String = ""
)
