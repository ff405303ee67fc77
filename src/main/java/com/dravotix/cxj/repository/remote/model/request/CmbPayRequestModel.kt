package com.dravotix.cxj.repository.remote.model.request

/**
 * All fields are non-null Strings, amount and timeout included, so numbers must be formatted as
 * text beforehand.
 */
data class CmbPayRequestModel (
     // 商户号
    val partner: String,
    // 交易订单号
    val orderId: String,
    // 支付金额
    val txnAmount: String,
    // 商品名称
    val mdseName: String,
    // 商品名称
    val body: String,
    // 通知商户footer地址
    val returnUrl: String,
    // 签名数据
    val sign: String,
    // 支付终端类型
    val terminalType: String,
    // 通知商户header地址
    val finishUrl: String,
    // 商城通知url地址
    val notifyUrl: String,
    // 商户自定义号
    val storeId: String,
    // 超时时间
    val timeout: String,
    // 通道代码
    val channelCode: String,
    // 用户标识
    val userId: String
)
