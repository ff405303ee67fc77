/*
 * Shows the user's coupons in two tabs, unused and history, each a fragment in its own container
 * that is switched by hiding and showing. Both lists use the action "getUserCouponListForCXB", 10
 * per page, with couponStatus "2" for unused and "0" for history. mTskIds ties each task token to
 * its list, so refreshData and requestFailedHandle set mTskId before jetDataOnUiThread or
 * handleAbnormalOnUiThread routes the result. On resume the unused page 1 is asked for first, and
 * its answer, while loadFlg is set, sends history page 1, so the first two loads run in sequence.
 * Activating a coupon refreshes the unused list, and an "ACTION_TO_FINISH_ACTY" broadcast closes
 * the page.
 */
package com.dravotix.android.mongo.module.grape.coupon;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.spruce.service.ServiceMediator.Panel;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.service.models.Coupon;
import com.dravotix.android.mongo.service.models.CouponDetail;
import com.dravotix.android.mongo.base.PanelFragmentActivity;
import com.dravotix.android.mongo.module.grape.book.BookSuccessedActivity;
import com.dravotix.android.mongo.controller.grape.order.OrderPressedFragment;

import java.util.HashMap;

/**
 * 优惠劵界面 包括 未使用优惠券 历史优惠劵
 * 
 */
public class GicCouponActivity extends PanelFragmentActivity<com.dravotix.android.mongo.controller.grape.model.GicCouponViewModel> implements View.OnClickListener {

	private static final String TAG = "CXB_CouponActivity";

	/**
	 * Latest unused-list data, first an empty Coupon so the fragment has one to show, then
	 * replaced by each unused response; activeCoupons reads its unfinishedOrderCode.
	 */
	private Coupon mUnusedCoupon;

	private Coupon mHistoryCoupon;

	/**
	 * Compared with the class names of BookSuccessedActivity and OrderPressedFragment after an
	 * activation to decide whether RESULT_OK is set.
	 */
	private String comeFromFlg = "";// 进入本页的来源页面类名
	private TextView mTVUnusedTitle;
	private TextView mTVHistoryTitle;

	/**
	 * Registered in onCreate and unregistered in onDestroy, so it lives exactly as long as the
	 * activity.
	 */
	private FinishReceiver mRecv;

	private View mVUnusedSlider;
	private View mVHistorySlider;

	/**
	 * These indices serve as tab number, fragment tag and list kind at once.
	 */
	private final int IDX_UNUSED = 0;
	private final int IDX_HISTORY = 1;

	/**
	 * Starts on the unused tab and changes only through the two tab title clicks.
	 */
	private int currentTab = 0;

	private com.dravotix.android.mongo.controller.grape.coupon.CouponHistoryFragment mHistoryFrg;
	private CouponUnusedFragment mUnUsedFrg;

	private FragmentManager mFrgMgr;

	/**
	 * Kind of the list response or failure being handled. Both list queries share one action, so
	 * each is routed by the list its own request asked for (mTskIds). It starts as IDX_UNUSED.
	 */
	private int mTskId = 0;
	/** The list each pending list request asked for, by its task's token. */
	private final HashMap<TaskToken, Integer> mTskIds = new HashMap<TaskToken, Integer>();
	/**
	 * Set by loadData so the first unused response chains the history query; cleared once that
	 * query is sent, so later unused pages such as queryUnUsedCoupons(2) do not fetch history
	 * again.
	 */
	private boolean loadFlg = false;
	/**
	 * Set while the caller's own list request is pending; the list loads wait for its response.
	 */
	private boolean callerQryFlg = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_grape_coupon);
		mFrgMgr = getSupportFragmentManager();
		mRecv = new FinishReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_TO_FINISH_ACTY");
		registerReceiver(mRecv, filter);

		// Views are bound before the fragments are added, and onResume's switchTab needs both.
		initView();
		createFragments();
	}

	private class FinishReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The filter only admits this action, so any broadcast reaching here closes the page.
			if (action.equals("ACTION_TO_FINISH_ACTY")) {
				Log.d(TAG, "ACTION_TO_FINISH_ACTY");
				GicCouponActivity.this.finish();
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void initViewport(HashMap<String, ?> params, com.dravotix.android.mongo.controller.grape.model.GicCouponViewModel model) {
		if (params != null && !params.isEmpty()) {
			if (params.containsKey("couponFrom"))
				comeFromFlg = (String) params.get("couponFrom");
			// Sent with the caller's params as they are; its response goes to neither list and
			// starts the list loads.
			if (params.containsKey("userCode")) {
				// Keeps onResume from starting the list loads until this request answers or fails.
				callerQryFlg = true;
				Panel.request(myModel(), params, "getUserCouponListForCXB");
			}
		}
		super.initViewport(params, model);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// switchTab still runs so the current tab shows while the loads are deferred.
		if (!callerQryFlg)
			loadData();
		switchTab();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mRecv);
		super.onDestroy();
	}

	private void initView() {
		initTitleBar("保养券", R.drawable.g_icon_back, defaultLeftClickListener,
				genRightViewOfTitleBar(), null);

		mTVUnusedTitle = (TextView) findViewById(R.id.tv_unused_title);
		mTVUnusedTitle.setOnClickListener(this);

		mTVHistoryTitle = (TextView) findViewById(R.id.tv_history_title);
		mTVHistoryTitle.setOnClickListener(this);

		mVUnusedSlider = findViewById(R.id.slider_unused);
		mVHistorySlider = findViewById(R.id.slider_used);

	}

	private void loadData() {
		loadFlg = true;
		queryUnUsedCoupons(1);
	}

	private void createFragments() {
		if (mUnusedCoupon == null)
			mUnusedCoupon = new Coupon();
		if (mHistoryCoupon == null)
			mHistoryCoupon = new Coupon();

		mUnUsedFrg = CouponUnusedFragment.newInstance(mUnusedCoupon);

		mHistoryFrg = com.dravotix.android.mongo.controller.grape.coupon.CouponHistoryFragment.newInstance(mHistoryCoupon);

		FragmentTransaction trans = mFrgMgr.beginTransaction();

		// Tags are the tab indices as strings, "1" for history and "0" for unused; both fragments
		// are added once and never removed.
		trans.add(R.id.fl_tab_container_1, mHistoryFrg, String.valueOf(IDX_HISTORY));
		trans.add(R.id.fl_tab_container_2, mUnUsedFrg, String.valueOf(IDX_UNUSED));

		// commitAllowingStateLoss lets the commit go through even after the activity's state has
		// been saved.
		trans.commitAllowingStateLoss();
	}

	public void queryUnUsedCoupons(int page) {
		HashMap<String, Object> params = getQryParms(IDX_UNUSED, page);
		// The token doTask returns is what refreshData and requestFailedHandle look up to tell
		// this answer from the history one.
		mTskIds.put(doTask("getUserCouponListForCXB", params), IDX_UNUSED);
		// Dismissed when jetDataOnUiThread handles the response.
		showProgress();
	}

	public void queryHistoryCoupons(int page) {
		HashMap<String, Object> params = getQryParms(IDX_HISTORY, page);
		mTskIds.put(doTask("getUserCouponListForCXB", params), IDX_HISTORY);
		showProgress();
	}

	public void activeCoupons(CouponDetail coupon) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("userId", com.dravotix.android.mongo.base.cache.CXBUserCenter.getInstance().getUserCode());
		// Comes from the last unused-list response, so activation relies on that list having
		// loaded.
		params.put("orderCode", mUnusedCoupon.unfinishedOrderCode);
		params.put("couponCode", coupon.couponCode);
		// Sent without doTask, so no token goes into mTskIds and mTskId keeps its last list value.
		Panel.request(myModel(), params, "activeUserCouponForCXB");
		showProgress();
	}

	/**
	 * Example: getQryParms(IDX_HISTORY, 3) yields userId, couponStatus "0", pageSize "10" and
	 * pageIndex "3", and sets mTskId to 1.
	 */
	private HashMap<String, Object> getQryParms(int type, int page) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", getUserCoder());

		if (type == IDX_UNUSED)
			params.put("couponStatus", "2");
		else if (type == IDX_HISTORY)
			params.put("couponStatus", "0");
		params.put("pageSize", String.valueOf(10));
		params.put("pageIndex", String.valueOf(page));
		// The list asked for last; each response is handled as its own request's list (refreshData).
		mTskId = type;
		return params;
	}

	/**
	 * Returns "" and logs an error when no user is cached, so the query then goes out with an
	 * empty userId.
	 */
	private String getUserCoder() {
		String userCoder = "";
		if (com.dravotix.android.mongo.base.cache.CXBUserCenter.getInstance().getUser() != null) {
			userCoder = String.valueOf(com.dravotix.android.mongo.base.cache.CXBUserCenter.getInstance()
					.getUser().userId);
		} else {
			Log.e(TAG, "getUser return null...");
		}
		return userCoder;
	}

	/**
	 * Example: an unused list with entries and totalRecordsNum "12" gives the tab text plus "
	 * （12）"; an empty list or "0" gives the plain tab text.
	 */
	private void refreshTabTitle(int tskId) {
		String text;
		switch (tskId) {
		case IDX_UNUSED:
			if (mUnusedCoupon != null && mUnusedCoupon.couponList != null
					&& mUnusedCoupon.couponList.size() > 0) {
				text = getResources().getString(R.string.coupon_tab_unused);
				// trim() lets a padded " 0 " count as zero.
				if ("0".equals(mUnusedCoupon.totalRecordsNum.trim())) {
					mTVUnusedTitle.setText(text);
				} else {
					mTVUnusedTitle.setText(text + "  " + "（"
							+ mUnusedCoupon.totalRecordsNum + "）");
				}
			} else {
				text = getResources().getString(R.string.coupon_tab_unused);
				mTVUnusedTitle.setText(text);
			}

			break;

		case IDX_HISTORY:
			if (mHistoryCoupon != null && mHistoryCoupon.couponList != null
					&& mHistoryCoupon.couponList.size() > 0) {
				text = getResources().getString(R.string.coupon_tab_history);
				if ("0".equals(mHistoryCoupon.totalRecordsNum.trim())) {
					mTVHistoryTitle.setText(text);
				} else {
					mTVHistoryTitle.setText(text + "  " + "（"
							+ mHistoryCoupon.totalRecordsNum + "）");
				}
			} else {
				text = getResources().getString(R.string.coupon_tab_history);
				mTVHistoryTitle.setText(text);
			}
			break;
		}
	}

	/**
	 * The listener is set on the whole layout, so the full right-hand area opens the rules page,
	 * not just the bordered text.
	 */
	private View genRightViewOfTitleBar() {
		LinearLayout llRight = new LinearLayout(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		llRight.setLayoutParams(params);
		llRight.setGravity(Gravity.CENTER);
		llRight.setOrientation(LinearLayout.HORIZONTAL);

		TextView tvRight = new TextView(this);
		// Math.round turns the dimension floats into whole pixel sizes for the button.
		LinearLayout.LayoutParams paramsTv = new LinearLayout.LayoutParams(
				Math.round(getResources().getDimension(
						R.dimen.grape_common_title_right_btn_width)),
				Math.round(getResources().getDimension(
						R.dimen.grape_common_title_right_btn_height)));
		paramsTv.gravity = Gravity.CENTER;
		tvRight.setLayoutParams(paramsTv);
		tvRight.setText("使用说明");
		tvRight.setGravity(Gravity.CENTER);
		tvRight.setTextColor(0xff000000);
		// Pixel units match getDimensionPixelSize, so the size is not scaled a second time.
		tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
				.getDimensionPixelSize(R.dimen.grape_font_size_18_px));
		tvRight.setBackgroundResource(R.drawable.gic_rect_bg_stroke_black);
		llRight.addView(tvRight);
		llRight.setOnClickListener(new CouponRuleClickListener(this));

		return llRight;
	}

	/**
	 * Colors the selected title blue and the other gray, shows only the selected slider, then
	 * swaps the fragments to match.
	 */
	private void switchTab() {
		switch (currentTab) {
		case IDX_UNUSED:
			mTVUnusedTitle.setTextColor(getResources().getColor(
					R.color.blue_308));
			mVUnusedSlider.setVisibility(View.VISIBLE);

			mTVHistoryTitle.setTextColor(getResources().getColor(
					R.color.gray_06));
			mVHistorySlider.setVisibility(View.GONE);
			break;

		case IDX_HISTORY:
			mTVUnusedTitle.setTextColor(getResources().getColor(
					R.color.gray_06));
			mVUnusedSlider.setVisibility(View.GONE);

			mTVHistoryTitle.setTextColor(getResources().getColor(
					R.color.blue_308));
			mVHistorySlider.setVisibility(View.VISIBLE);
			break;
		}

		switchFragment();
	}

	/**
	 * Hiding and showing instead of replacing keeps each fragment and its loaded list alive across
	 * switches.
	 */
	private void switchFragment() {
		FragmentTransaction tran = mFrgMgr.beginTransaction();
		switch (currentTab) {
		case IDX_UNUSED:
			tran.hide(mHistoryFrg);
			tran.show(mUnUsedFrg);
			break;
		case IDX_HISTORY:
			tran.hide(mUnUsedFrg);
			tran.show(mHistoryFrg);
			break;

		default:
			break;
		}
		tran.commitAllowingStateLoss();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_unused_title:
			currentTab = IDX_UNUSED;
			switchTab();
			break;

		case R.id.tv_history_title:
			currentTab = IDX_HISTORY;
			switchTab();
			break;
		}
	}

	/**
	 * Only tokens from the two list queries are in mTskIds; other responses pass straight to the
	 * base class.
	 */
	@Override
	public void refreshData(TaskToken token) {
		if (mTskIds.containsKey(token)) {
			// Removing the entry keeps the map from growing and stops a token from matching twice.
			mTskId = mTskIds.remove(token);
			// This response's own coupons: the other list's answer may have come in meanwhile.
			myModel().mCoupons = (Coupon) myModel().getResponse().getResponse();
		}
		super.refreshData(token);
	}

	@Override
	public void requestFailedHandle(TaskToken token, int errorCode, String errorMessage) {
		// Failures are routed the same way, so handleAbnormalOnUiThread reports to the right
		// fragment.
		if (mTskIds.containsKey(token))
			mTskId = mTskIds.remove(token);
		super.requestFailedHandle(token, errorCode, errorMessage);
	}

	@Override
	public void jetDataOnUiThread(com.dravotix.android.mongo.controller.grape.model.GicCouponViewModel json, String action) {
		dismissProgress();
		if (action.equals("getUserCouponListForCXB")) {
			// The caller's own response goes to neither list; it clears the flag and starts the
			// normal unused-then-history load.
			if (callerQryFlg) {
				callerQryFlg = false;
				loadData();
			} else
			switch (mTskId) {
			case IDX_UNUSED:
				mUnusedCoupon = json.mCoupons;
				mUnUsedFrg.refreshData(json, action);
				refreshTabTitle(mTskId);
				// Only the unused response from loadData chains history; paging responses skip
				// this.
				if (loadFlg) {
					queryHistoryCoupons(1);
					loadFlg = false;
				}
				break;

			case IDX_HISTORY:
				mHistoryCoupon = json.mCoupons;
				mHistoryFrg.refreshData(json, action);
				refreshTabTitle(mTskId);
				break;
			default:
				break;
			}

		} else if (action.equals("activeUserCouponForCXB")) {
			// RESULT_OK is set only when the page was opened from one of those two screens; other
			// callers get no result set here.
			if (comeFromFlg != null
					&& !"".equals(comeFromFlg)
					&& (BookSuccessedActivity.class.getName().equals(comeFromFlg) || OrderPressedFragment.class
							.getName().equals(comeFromFlg))
					) {
			//设置本页返回值为ok
				setResult(Activity.RESULT_OK); 
			}
			// 激活成功后 刷新 保养券列表
			mUnUsedFrg.refreshData(json, action);
		}
		// Local handling runs first, then the base class sees the same data and action.
		super.jetDataOnUiThread(json, action);
	}

	@Override
	public void handleAbnormalOnUiThread(String transName, int status,
			String json) {
		// A failure of the caller's request still starts the list loads, so the page is not left
		// without data.
		if (transName.equals("getUserCouponListForCXB")) {
			if (callerQryFlg) {
				callerQryFlg = false;
				loadData();
			} else
			switch (mTskId) {
			case IDX_UNUSED:
				mUnUsedFrg.requestFailedHandle(transName, status, json);
				Log.e(TAG, "获取未使用保养券失败");
				break;

			case IDX_HISTORY:
				mHistoryFrg.requestFailedHandle(transName, status, json);
				Log.e(TAG, "获取历史保养券失败");
				break;
			default:
				break;
			}
		}
		super.handleAbnormalOnUiThread(transName, status, json);
	}

	/**
	 * Accessors let other code read each list's current data; getUnusedCoupon returns the same
	 * object activeCoupons reads.
	 */
	public Coupon getUnusedCoupon() {
		return mUnusedCoupon;
	}

	public Coupon getHistoryCoupon() {
		return mHistoryCoupon;
	}

	/**
	 * Only replaces the field; tab titles and fragments are not refreshed here.
	 */
	public void updateUnusedCoupon(Coupon couponsInfo) {
		mUnusedCoupon = couponsInfo;
	}

	public void updateHistoryCoupon(Coupon couponsInfo) {
		mHistoryCoupon = couponsInfo;
	}

	/**
	 * Nothing is handled locally; results go to the base class as they are.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
