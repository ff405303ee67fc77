/*
 * Carries an order's fields as immutable strings; because it is Serializable, a whole instance can
 * be placed in an Intent extra or Bundle as one value.
 */
package com.dravotix.android.mongo.module.counter.data.datamodel

import java.io.Serializable

data class OrderInfo(val partner: String,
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
                     val timeout: String
) : Serializable
