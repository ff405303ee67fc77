/*
 * Pairs an orderId with a txnAmount kept as a string, and is Serializable like
 * PayChannelsRequestModel.
 */
package com.dravotix.cxj.repository.remote.model.request

import java.io.Serializable

data class PayVoucherRequestModel (
    val orderId: String,
    val txnAmount: String
) : Serializable
