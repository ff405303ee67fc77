package com.dravotix.android.mongo.controller.grape.model;

import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mongo.base.MongoViewModel;
import com.dravotix.android.mongo.service.models.Coupon;

/**
 * The maintenance coupons of the last answer (getUserCouponListForCXB), unused or history as asked.
 */
public class GicCouponViewModel extends MongoViewModel {
	public Coupon mCoupons;

	@Override
	public void paddingResult(TaskToken token) {
		super.paddingResult(token);
		if (token.method.equals("getUserCouponListForCXB")) {
			mCoupons = (Coupon) response.getResponse();
		}
	}
}
