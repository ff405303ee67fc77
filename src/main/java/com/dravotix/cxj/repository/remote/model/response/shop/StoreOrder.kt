package com.dravotix.cxj.repository.remote.model.response.shop

import java.io.Serializable

/**
 *    @desc   :订单信息
 *
 */
data class StoreOrder(
    val orderNo: String = "", //订单编号
    val orderStatus: Int = 0,
    val orderStatusName: String = "",
    val workTime: String = "",
    val currentTime: String = "",
    val theoreticalTime: Int //理论时间
) : Serializable
