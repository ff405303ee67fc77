/*
 * Handles taps on a coupon row's button. The button's visible text picks the branch, and its tag
 * must hold the CouponDetail that the prompts use. With the "use" label, the activity's unused
 * coupon goes through ordered checks: an already bound coupon code, then the dealer match, then
 * the booking date, then the order status. The first check that fails picks the adapter prompt.
 * With the "not use" label, the adapter's validity flag picks the message.
 */
package com.dravotix.android.mongo.controller.grape.adapter;

import android.view.View;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.service.models.Coupon;
import com.dravotix.android.mongo.service.models.CouponDetail;

/**
 * 功能：优惠券列表点击事件监听器
 */
class CouponButtonClickListener implements View.OnClickListener {
	final CouponUnusedListViewAdapter adapter;

	CouponButtonClickListener(CouponUnusedListViewAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(final View v) {
		performClick(v);
	}

	private void performClick(View v) {
		final CouponDetail detail = (CouponDetail) v.getTag();
        // The coupon comes from the activity rather than the tapped row, so every check compares
        // the row's detail against that one coupon.
        Coupon coupon = adapter.getActivity().getUnusedCoupon();
		if (((TextView) v).getText().equals(adapter.getActivity().getResources().getString(R.string.coupon_btn_use))) {
            // This runs before any check, so it happens on every tap of the "use" label, whichever
            // prompt follows.
            adapter.userCoupon();
			// 如果有未完成订单不可再使用保养优惠券
            if(coupon.unfinishedOrderCouponCode != null && !"".equals(coupon.unfinishedOrderCouponCode.trim())) {
                adapter.promptCouponNotUseForOrderAlreadyBinded(coupon.unfinishedOrderCode);
            } else if (coupon.unfinishedOrderCode != null && !"".equals(coupon.unfinishedOrderCode.trim())) {
				// 优惠券指定的4S店与此订单的4S店不同时不可使用
				if (detail.dealerCode != null && !"".equals(detail.dealerCode.trim()) && !coupon.dealerCode.equals(detail.dealerCode)) {
					// A blank detail dealerCode skips this test, so such coupons pass for any
					// store; coupon.dealerCode must be non-null here or equals throws.
					adapter.promptCouponNotMatchStore(detail.dealerShortName, coupon.unfinishedOrderCode);
				} else {
					boolean flg = adapter.isBookDateInCouponValidDate(coupon.maintBeginDateTime, detail);
					//如果不有效时间范围内不可使用保养兑换券做保养
					if (!flg) {
						adapter.promptBookDateNotInCouponValidDate(detail.startAndEndDate, coupon.unfinishedOrderCode);
					} else {
						//如果当前订单为待验证状态不可做保养
						if ("1".equals(coupon.unfinishedOrderStatus)) {
							adapter.promptBookInfoNotConfirmed(coupon.unfinishedOrderCode);
						} else {
							adapter.promptToUseCoupon(detail);
						}
					}
				}
            }else {
                // With no unfinished order code there is no order to check against, so the user is
                // sent to book maintenance instead.
                adapter.promptToMaint(detail);
            }

		} else if (((TextView) v).getText()
				.equals(adapter.getActivity().getResources().getString(R.string.coupon_btn_not_use))) {
			String flg = adapter.getCouponValidFlg(detail);
			// An empty flag means no prompt is shown at all.
			if (!"".equals(flg)) {
				if ("COUPON_NOT_ACTIVE".equals(flg)) {
					adapter.promptCouponNotUse(flg, detail);
				} else {
					// Any non-empty flag other than COUPON_NOT_ACTIVE is reported as an
					// out-of-range date, showing the detail's date span.
					adapter.promptCouponNotInValidDate(detail.startAndEndDate);
				}
			}
		} else if (((TextView) v).getText()
				.equals(adapter.getActivity().getResources().getString(R.string.coupon_btn_wait_verify))) {
		}
	}
}
