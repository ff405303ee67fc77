/*
 * Holds one coupon's details as a serializable value. amount is a Number that starts at integer
 * zero, and every other field is text that starts as an empty string.
 */
package com.dravotix.android.mongo.service.models;

import java.io.Serializable;

public class CouponDetail implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable as long as the class stays
	 * compatible. Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 7085542521039352560L;
	public Number amount = 0;
	public String summary = ""; // 优惠券描述
	public String startDate = ""; // 优惠券生效时间
	public String endDate = "";
	public String verifyCode = ""; // 优惠劵号码
	public String detailDesc = ""; // 优惠券详细描述
	public String couponType = ""; // 优惠券类别
	public String colorValue1 = "";
	public String colorValue2 = "";
	public String couponCode = "";
	public String couponStatus = "";
	public String orderCode = "";
	public String dealerCode = "";
	public String dealerShortName = "";
	public String startAndEndDate = "";
	public String extraDescription = "";
	public String isActived = "";
	public String isActivedMessage = "";

	/**
	 * Prints amount through colorValue2 only; couponCode and every field declared after it are
	 * left out.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("CouponDetail [amount = ").append(amount)
				.append(", summary = ").append(summary)
				.append(", startDate = ").append(startDate)
				.append(", endDate = ").append(endDate)
				.append(", verifyCode = ").append(verifyCode)
				.append(", detailDesc = ").append(detailDesc)
				.append(", couponType = ").append(couponType)
				.append(", colorValue1 = ").append(colorValue1)
				.append(", colorValue2 = ").append(colorValue2).append("]");
		return builder.toString();
	}
}
