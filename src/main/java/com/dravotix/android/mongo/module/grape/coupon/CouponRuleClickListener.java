package com.dravotix.android.mongo.module.grape.coupon;

import android.view.View;

/** The coupons page's "使用说明" link: opens the coupon rules page. */
class CouponRuleClickListener implements View.OnClickListener {
	private final GicCouponActivity activity;

	CouponRuleClickListener(GicCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		com.dravotix.android.spruce.a.ActivityRouter.xNext(activity, CouponRuleActivity.class, null, Integer.MIN_VALUE);
	}
}
