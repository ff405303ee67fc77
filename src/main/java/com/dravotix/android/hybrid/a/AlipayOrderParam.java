package com.dravotix.android.hybrid.a;

import java.io.Serializable;

/**
 * 网页发起支付订单（alipay）的参数
 */
public class AlipayOrderParam implements Serializable {
	public String userId;
	public String orderId;
	public String orderPrice;
}
