/*
 * Extends PeccancyInfo with a list of coupons that starts empty rather than null.
 */
package com.dravotix.android.mongo.service.models;

import java.util.ArrayList;
import java.util.List;

public class PeccancyVaildAndCouponInfo extends PeccancyInfo{	
	
	public List<PeccancyCouponInfo> peccancyCouponInfoList = new ArrayList<PeccancyCouponInfo>();
		   
}
