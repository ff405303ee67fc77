package com.dravotix.android.mongo.module.grape.coupon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter;
import com.dravotix.android.mongo.controller.grape.model.GicCouponViewModel;
import com.dravotix.android.mongo.service.models.Coupon;
import com.dravotix.android.mongo.service.models.CouponDetail;

import java.util.ArrayList;

/**
 * The coupons page's unused tab: the user's maintenance coupons that can still be used; a coupon
 * goes on the confirmed order from its row, and the list is then read again.
 */
public class CouponUnusedFragment extends Fragment {

	private ListView listView;
	private View empty;

	public static CouponUnusedFragment newInstance(Coupon coupons) {
		return new CouponUnusedFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_coupon_unused_list, container, false);
		listView = (ListView) view.findViewById(R.id.gic_coupon_lv);
		empty = view.findViewById(R.id.gic_coupon_empty_tv);
		return view;
	}

	public void refreshData(GicCouponViewModel model, String action) {
		if (action.equals("getUserCouponListForCXB")) {
			boolean none = model.mCoupons == null || model.mCoupons.couponList == null || model.mCoupons.couponList.isEmpty();
			empty.setVisibility(none ? View.VISIBLE : View.GONE);
			listView.setAdapter(new CouponUnusedListViewAdapter(getActivity(),
					none ? new ArrayList<CouponDetail>() : model.mCoupons.couponList, R.layout.item_gic_coupon_unused));
		} else if (action.equals("activeUserCouponForCXB")) {
			((GicCouponActivity) getActivity()).queryUnUsedCoupons(1);
		}
	}

	public void requestFailedHandle(String action, int status, String json) {
	}
}
