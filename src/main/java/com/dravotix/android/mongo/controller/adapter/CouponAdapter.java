package com.dravotix.android.mongo.controller.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dravotix.android.mongo.controller.grape.MaintCertificateFragment;

/**
 * The pages of 我的优惠券 (CouponFragmentActivity): 0 保养劵, the maintenance coupons' web page
 * (MaintCertificateFragment). The 优惠券 tab's page is named by no class, so the pager holds the one page.
 */
public class CouponAdapter extends FragmentPagerAdapter {
	private final Fragment[] pages = { new MaintCertificateFragment() };

	public CouponAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return pages[position];
	}

	@Override
	public int getCount() {
		return pages.length;
	}
}
