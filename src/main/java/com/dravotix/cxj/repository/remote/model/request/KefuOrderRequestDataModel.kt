package com.dravotix.cxj.repository.remote.model.request

/**
 * @description :客服订单请求参数
 **/
data class KefuOrderRequestDataModel(
    var currentPage:Int = 1
)
