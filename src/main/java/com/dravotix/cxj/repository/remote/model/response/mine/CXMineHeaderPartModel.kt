/*
 * Serializable data class of header values; paidMember and level are Int, while amount stays a
 * String.
 */
package com.dravotix.cxj.repository.remote.model.response.mine

import java.io.Serializable

/**
 * Every property is val, so a changed copy must be made with copy().
 */
data class CXMineHeaderPartModel(
        val tagName: String,//会员等级标签
        val paidMember: Int,	//	是否付费会员
        val tagUrl: String,
        val backgroundImg: String,//会员背景图url
        val headImg: String,	//	头像
        val level: Int,	//	用户等级
        val levelIcon: String,	//	用户等级图片地址
        val amount: String // 余额
) : Serializable
