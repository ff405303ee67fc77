package com.dravotix.android.mongo.service.models;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike CouponDetail, this class is not Serializable. couponList starts as an empty list and
 * totalRecordsNum is kept as text.
 */
public class Coupon {

	public String totalRecordsNum = "";
	public List<CouponDetail> couponList = new ArrayList<CouponDetail>();

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Coupon [totalRecordsNum = ").append(totalRecordsNum)
				.append(", couponList = ").append(couponList).append("]");
		return builder.toString();
	}
}
