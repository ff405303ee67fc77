/*
 * Groups the fields of one payment request into a single immutable object: partner, order ID,
 * txnAmount, sign, three URL fields, store ID, timeout and channel code.
 */
package com.dravotix.cxj.repository.remote.model.request

/**
 * txnAmount and timeout are Strings, so no numeric format is checked here. All thirteen non-null
 * properties have no default, must be given, and take part in equals, hashCode and copy.
 */
data class WxPayRequestModel(val partner: String,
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
