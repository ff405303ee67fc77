/*
 * Immutable holder of an Alipay order request whose thirteen fields are all non-null strings.
 */
package com.dravotix.cxj.repository.remote.model.request

/**
 * Amount and timeout are kept as text, unparsed.
 */
data class AlipayRequestModel(
        val partner: String,
        val orderId: String,
        val txnAmount: String,
        val mdseName: String,
        val body: String,
        val returnUrl: String,
        val sign: String,
        val terminalType: String,
        val finishUrl: String,
        val notifyUrl: String,
        val storeId: String,
        val timeout: String,
        val channelCode: String
)
