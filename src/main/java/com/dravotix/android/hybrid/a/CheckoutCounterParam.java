package com.dravotix.android.hybrid.a;

import java.io.Serializable;

/**
 * 网页调起收银台（checkoutcounter）的参数
 */
public class CheckoutCounterParam implements Serializable {
	public String partner;
	public String orderId;
	public String txnAmount;
	public String mdseName;
	public String body;
	public String returnUrl;
	public String sign;
	public String terminalType;
	public String finishUrl;
	public String notifyUrl;
	public String storeId;
	public String timeout;
}
