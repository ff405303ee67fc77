/*
 * Serializable notice with content, action type, order and integer show flag.
 */
package com.dravotix.cxj.repository.remote.model.response.shop

import java.io.Serializable

/**
 * Missing fields default to empty strings or 0.
 */
data class Notice(val content: String = "", //内容
                  val action: String = "",  //动作类型
                  val order: String = "",
                  val isShow: Int = 0) : Serializable
