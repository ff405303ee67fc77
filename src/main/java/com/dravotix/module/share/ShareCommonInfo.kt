package com.dravotix.module.share

import java.io.Serializable

/**
 *  分享实体类
 * @param clickId     点击类型
 */
class ShareCommonInfo(var clickId: Int?) : Serializable
