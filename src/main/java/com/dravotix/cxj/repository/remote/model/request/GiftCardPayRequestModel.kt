/*
 * Immutable payload for a gift-card payment request, where every field, including amount, timeout
 * and card password, is a plain String.
 */
package com.dravotix.cxj.repository.remote.model.request

/**
 * Positional constructor calls depend on this field order, as do the generated componentN
 * functions.
 */
data class GiftCardPayRequestModel(
        val partner:String,
        val orderId:String,
        val txnAmount:String,
        val mdseName:String,
        val body:String,
        val returnUrl:String,
        val sign:String,
        val terminalType: String,
        val finishUrl:String,
        val notifyUrl:String,
        val storeId:String,
        val timeout:String,
        val channelCode:String,
        val cardCode:String,
        val cardPwd:String)
