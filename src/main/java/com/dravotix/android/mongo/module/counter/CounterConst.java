/*
 * Shared constants for the checkout module: a log tag, intent extra keys for the order and
 * gift-card key, and request and response codes.
 */
package com.dravotix.android.mongo.module.counter;

public class CounterConst {
    public static final String TAG = "cxj_counter";

    public static final String ORDER_INFO_INTENT_KEY = "intent_order_info";

    public static final String GIFT_CARD_INTENT_KEY = "intent_pub_key";

    public static final int REQ_CODE_PAY_BY_CARD = 0x1001;

    public static final int RESP_CODE_PAY_BY_CARD_FAILED_NOT_SUFFICIENT = 0x4E21;

}
