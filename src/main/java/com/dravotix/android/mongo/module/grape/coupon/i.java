package com.dravotix.android.mongo.module.grape.coupon;

import android.view.View;

/** The coupons page's "使用说明" link: opens the coupon rules page. */
class i implements View.OnClickListener {
	private final GicCouponActivity activity;

	i(GicCouponActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		com.dravotix.android.spruce.a.ActivityRouter.xNext(activity, CouponRuleActivity.class, null, Integer.MIN_VALUE);
	}
}
