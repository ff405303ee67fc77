package com.dravotix.android.mongo.controller.grape.coupon;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter;
import com.dravotix.android.mongo.service.models.Coupon;
import com.dravotix.android.mongo.service.models.CouponDetail;

import java.util.HashMap;

/**
 * 保养券: the user's unused maintenance coupons (getUserCouponListForCXB); a coupon not yet active is
 * activated from its row (activeUserCouponForCXB), then the list is read again.
 */
public class GicCouponActivity extends CommonBaseActivity {
	private Coupon mUnusedCoupon;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gic_coupon);
		initTitleBar("保养券", defaultLeftClickListener);
		listView = (ListView) findViewById(R.id.gic_coupon_lv);
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		loadCoupons();
	}

	private void loadCoupons() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", CXBUserCenter.getInstance().getUser().userId);
		params.put("pageSize", 20);
		params.put("pageIndex", 1);
		showProgress();
		doTask("getUserCouponListForCXB", params);
	}

	/** The coupons of the last answer. */
	public Coupon getUnusedCoupon() {
		return mUnusedCoupon;
	}

	/** Activates the coupon for the user. */
	public void activeCoupons(CouponDetail coupon) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", CXBUserCenter.getInstance().getUser().userId);
		params.put("couponCode", coupon.couponCode);
		showProgress();
		doTask("activeUserCouponForCXB", params);
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		dismissProgress();
		if (token.method.equals("getUserCouponListForCXB")) {
			mUnusedCoupon = (Coupon) baseViewModel.getResponse().getResponse();
			boolean empty = mUnusedCoupon == null || mUnusedCoupon.couponList.isEmpty();
			findViewById(R.id.gic_coupon_empty_tv).setVisibility(empty ? View.VISIBLE : View.GONE);
			listView.setAdapter(new CouponUnusedListViewAdapter(this,
					empty ? new java.util.ArrayList<CouponDetail>() : mUnusedCoupon.couponList, R.layout.item_gic_coupon_unused));
		} else if (token.method.equals("activeUserCouponForCXB")) {
			loadCoupons();
		}
	}
}
