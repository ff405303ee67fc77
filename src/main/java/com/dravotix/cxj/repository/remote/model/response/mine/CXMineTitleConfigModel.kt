/*
 * Serializable data class for one title entry; here order is a String, not an Int as in the item
 * model.
 */
package com.dravotix.cxj.repository.remote.model.response.mine

import java.io.Serializable

data class CXMineTitleConfigModel(
        val action: String,//请求Url
        val desc: String,
        val iconName: String,
        val isLogin: String,
        val isNative: String,
        val order: String, //展示位置优先级别
        val imgUrl: String //图像Url
):Serializable
