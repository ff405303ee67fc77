package com.dravotix.android.mongo.controller.grape.coupon;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseFragmentActivity;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter;
import com.dravotix.android.mongo.module.grape.book.BookSuccessedActivity;
import com.dravotix.android.mongo.controller.grape.model.GicCouponViewModel;
import com.dravotix.android.mongo.controller.grape.order.OrderPressedFragment;
import com.dravotix.android.mongo.service.models.Coupon;
import com.dravotix.android.mongo.service.models.CouponDetail;

import java.util.HashMap;

/**
 * 保养券: two tabs over getUserCouponListForCXB, the user's unused maintenance coupons (a coupon goes on
 * the confirmed order from its row, activeUserCouponForCXB, then the list is read again) and the used or
 * expired ones (CouponHistoryFragment, couponStatus "0", pages of 6). The history is asked for after the
 * unused list has come in; the tab titles show the counts.
 */
public class GicCouponActivity extends CommonBaseFragmentActivity {
	private static final int IDX_UNUSED = 0;
	private static final int IDX_HISTORY = 1;

	private Coupon mUnusedCoupon;
	private Coupon mHistoryCoupon;
	private ListView listView;
	private TextView mTVUnusedTitle, mTVHistoryTitle;
	private CouponHistoryFragment mHistoryFrg;
	/** The list the last getUserCouponListForCXB asks for. */
	private int mTskId = IDX_UNUSED;
	/** Set by a load of the unused list that the history's first page is to follow. */
	private boolean loadFlg;
	/** The page that opened this one (couponFrom): the orders and the booked page get RESULT_OK once a coupon is used. */
	private String comeFromFlg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gic_coupon);
		initTitleBar("保养券", defaultLeftClickListener);
		comeFromFlg = getIntent().getStringExtra("couponFrom");
		listView = (ListView) findViewById(R.id.gic_coupon_lv);
		mTVUnusedTitle = (TextView) findViewById(R.id.tv_unused_title);
		mTVHistoryTitle = (TextView) findViewById(R.id.tv_history_title);
		mTVUnusedTitle.setOnClickListener(this);
		mTVHistoryTitle.setOnClickListener(this);
		mHistoryCoupon = new Coupon();
		mHistoryFrg = CouponHistoryFragment.newInstance(mHistoryCoupon);
		getSupportFragmentManager().beginTransaction().add(R.id.fl_tab_container_1, mHistoryFrg).commit();
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		loadFlg = true;
		loadCoupons();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_unused_title) {
			switchTab(IDX_UNUSED);
		} else if (v.getId() == R.id.tv_history_title) {
			switchTab(IDX_HISTORY);
		} else {
			super.onClick(v);
		}
	}

	private void switchTab(int tab) {
		boolean unused = tab == IDX_UNUSED;
		mTVUnusedTitle.setTextColor(getResources().getColor(unused ? R.color.blue_308 : R.color.gray_06));
		mTVHistoryTitle.setTextColor(getResources().getColor(unused ? R.color.gray_06 : R.color.blue_308));
		findViewById(R.id.slider_unused).setVisibility(unused ? View.VISIBLE : View.GONE);
		findViewById(R.id.slider_used).setVisibility(unused ? View.GONE : View.VISIBLE);
		findViewById(R.id.gic_coupon_unused_layout).setVisibility(unused ? View.VISIBLE : View.GONE);
		findViewById(R.id.fl_tab_container_1).setVisibility(unused ? View.GONE : View.VISIBLE);
	}

	private void loadCoupons() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", CXBUserCenter.getInstance().getUser().userId);
		params.put("pageSize", 20);
		params.put("pageIndex", 1);
		mTskId = IDX_UNUSED;
		showProgress();
		doTask("getUserCouponListForCXB", params);
	}

	/** Asks for a page of the history (pageSize and pageIndex as the history page counts them). */
	public void setMoreCoupon(String pageSize, String pageIndex) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", CXBUserCenter.getInstance().getUser().userId);
		params.put("pageSize", pageSize);
		params.put("pageIndex", pageIndex);
		params.put("couponStatus", "0");
		mTskId = IDX_HISTORY;
		showProgress();
		doTask("getUserCouponListForCXB", params);
	}

	/** The coupons of the last answer. */
	public Coupon getUnusedCoupon() {
		return mUnusedCoupon;
	}

	public void updateHistoryCoupon(Coupon couponsInfo) {
		mHistoryCoupon = couponsInfo;
		refreshTabTitle(mTVHistoryTitle, R.string.coupon_tab_history, mHistoryCoupon);
	}

	/** Activates the coupon for the user. */
	public void activeCoupons(CouponDetail coupon) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", CXBUserCenter.getInstance().getUser().userId);
		params.put("couponCode", coupon.couponCode);
		showProgress();
		doTask("activeUserCouponForCXB", params);
	}

	/** The tab's name, with the count when the list holds any: "未使用  （2）". */
	private void refreshTabTitle(TextView title, int name, Coupon coupon) {
		String text = getResources().getString(name);
		if (coupon != null && !coupon.couponList.isEmpty() && !"0".equals(coupon.totalRecordsNum.trim())) {
			text = text + "  （" + coupon.totalRecordsNum + "）";
		}
		title.setText(text);
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		dismissProgress();
		if (token.method.equals("getUserCouponListForCXB") && mTskId == IDX_HISTORY) {
			mHistoryFrg.refreshData(token);
		} else if (token.method.equals("getUserCouponListForCXB")) {
			mUnusedCoupon = ((GicCouponViewModel) baseViewModel).mCoupons;
			boolean empty = mUnusedCoupon == null || mUnusedCoupon.couponList.isEmpty();
			findViewById(R.id.gic_coupon_empty_tv).setVisibility(empty ? View.VISIBLE : View.GONE);
			listView.setAdapter(new CouponUnusedListViewAdapter(this,
					empty ? new java.util.ArrayList<CouponDetail>() : mUnusedCoupon.couponList, R.layout.item_gic_coupon_unused));
			refreshTabTitle(mTVUnusedTitle, R.string.coupon_tab_unused, mUnusedCoupon);
			if (loadFlg) {
				loadFlg = false;
				setMoreCoupon("6", "1");
			}
		} else if (token.method.equals("activeUserCouponForCXB")) {
			if (BookSuccessedActivity.class.getName().equals(comeFromFlg)
					|| OrderPressedFragment.class.getName().equals(comeFromFlg)) {
				setResult(Activity.RESULT_OK);
			}
			loadCoupons();
		}
	}

	@Override
	public void requestFailedHandle(TaskToken token, int errorCode, String errorMsg) {
		super.requestFailedHandle(token, errorCode, errorMsg);
		if (token.method.equals("getUserCouponListForCXB") && mTskId == IDX_HISTORY) {
			mHistoryFrg.requestFailedHandle(token, errorCode, errorMsg);
		}
	}
}
