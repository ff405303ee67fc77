package com.dravotix.android.mongo.service.models;

import java.util.ArrayList;
import java.util.List;

/**
 * Serializable, as CouponDetail is: the coupon history page gets it in its arguments. couponList
 * starts as an empty list and totalRecordsNum is kept as text.
 */
public class Coupon implements java.io.Serializable {

	public String totalRecordsNum = "";
	public List<CouponDetail> couponList = new ArrayList<CouponDetail>();
	// The user's unfinished maintenance order, against which a coupon is checked.
	public String unfinishedOrderCode = "";
	public String unfinishedOrderCouponCode = "";
	public String unfinishedOrderStatus = "";
	public String dealerCode = "";
	public String dealerName = "";
	public String maintDate = "";
	public String maintBeginDateTime = "";

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Coupon [totalRecordsNum = ").append(totalRecordsNum)
				.append(", couponList = ").append(couponList).append("]");
		return builder.toString();
	}
}
