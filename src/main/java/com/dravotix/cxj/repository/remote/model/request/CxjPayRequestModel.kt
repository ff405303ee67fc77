/*
 * Holds the fields of a payment request as one immutable data class; every value, including the
 * amount and timeout, is a String.
 */
package com.dravotix.cxj.repository.remote.model.request

data class CxjPayRequestModel(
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
    val channelCode: String,
    val verCode: String
)
