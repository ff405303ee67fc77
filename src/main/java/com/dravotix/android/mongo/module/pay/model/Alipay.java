/*
 * Plain holder for the fields of a payment request; every field starts as an empty string, never
 * null, and it carries no logic.
 */
package com.dravotix.android.mongo.module.pay.model;

/**
 * @description: 拼参数的类
 */
public class Alipay {
    public String body = "";
    public String finishUrl = "";
    public String mdseName = "";
    public String notifyUrl = "";
    public String orderId = "";
    public String partner = "";
    public String returnUrl = "";
    public String storeId = "";
    public String terminalType = "";
    public String timeout = "";
    public String txnAmount = "";
    public String sign = "";
}
