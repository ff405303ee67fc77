/*
 * Shows a user's orders in two tabs, pressed (current) and history, each backed by a fragment that
 * initView adds once and that is later only shown or hidden. switchTitleBar restyles the tab
 * headers, records currentFragmentIndex and calls switchFragment. switchFragment starts a
 * "getOrderList" task only when that tab has not yet loaded from the network. Each task token is
 * mapped to its tab in listTabs. refreshData and requestFailedHandle move the token's tab into
 * listTab before calling the base class, and jetDataOnUiThread and handleAbnormalOnUiThread read
 * listTab to pick the fragment. reloadOrder clears the current tab's loaded flag to force a
 * refetch, and a broadcast finishes the activity.
 */
package com.dravotix.android.mongo.module.grape.order;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mongo.R;

import java.util.HashMap;

public class OrderActivity extends com.dravotix.android.mongo.base.PanelFragmentActivity<com.dravotix.android.mongo.controller.grape.model.OrderMainViewModel>
		implements View.OnClickListener {

	/**
	 * Holds this activity so the delayed Runnable in CloseReceiver can finish it.
	 */
	OrderActivity activity;

	// 优惠券列表ACTIVITY跳转过来的订单对应的优惠券信息
	private com.dravotix.android.mongo.service.models.CouponDetail mCouponDetail;
	private String mOrderCodeFromCoupon;

	// Tab索引
	public static final int TAB_PRESSED_ORDER = 0;
	public static final int TAB_HISTORY_ORDER = 1;

	/** 标题栏 */
	public TextView tab_pressed_order;
	public TextView tab_history_order;

	private View underline_pressed, underline_history;

	/** 各Tab 对应的Fragment */
	private com.dravotix.android.mongo.controller.grape.order.OrderPressedFragment orderPressedFragment;
	private OrderHistoryFragment orderHistoryFragment;

	private CloseReceiver closeReceiver;
	/**
	 * The tab last passed to switchTitleBar, which reloadOrder uses to refetch that same tab.
	 */
	private int currentFragmentIndex;
	/**
	 * Decides which fragment receives "updateOrderStatus" results; getParams overwrites it on
	 * every list request.
	 */
	public int dotaskId;
	private FragmentManager fragmentManager;

	/** 从外部页面跳转时传入的标记（TO_GIC_PAGE） **/
	public int isFromOutside;
	/** 此Activity的数据来源是否基于网络请求（即判断是否刷新此Activity中数据） */
	public boolean pressedNetwork, historyNetwork;
	/** The tab each pending list request was made for, by its task's token. */
	private final HashMap<TaskToken, Integer> listTabs = new HashMap<TaskToken, Integer>();
	/** The tab of the list answer being handled: the one its own request was made for. */
	private int listTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);

		activity = this;

		IntentFilter intentFilter = new IntentFilter();
		closeReceiver = new CloseReceiver();

		intentFilter.addAction("ACTION_TO_FINISH_ACTY");
		// Registered here and unregistered in onDestroy; any "ACTION_TO_FINISH_ACTY" broadcast
		// closes this screen.
		registerReceiver(closeReceiver, intentFilter);

		initView();
	}

	private void initView() {
		initTitleBar(R.string.title_orderdetail, defaultLeftClickListener);
		tab_pressed_order = (TextView) findViewById(R.id.tv_pressed_order);
		tab_history_order = (TextView) findViewById(R.id.tv_history_order);
		underline_pressed = findViewById(R.id.underline_pressed);
		underline_history = findViewById(R.id.underline_history);

		/** 添加事件绑定 */
		tab_pressed_order.setOnClickListener(this);
		tab_history_order.setOnClickListener(this);

		fragmentManager = getSupportFragmentManager();
		orderPressedFragment = new com.dravotix.android.mongo.controller.grape.order.OrderPressedFragment();

		orderHistoryFragment = new OrderHistoryFragment();

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Each fragment sits in its own container under the tag that switchFragment looks up, so
		// both stay added and switching tabs is only hide and show.
		transaction.add(R.id.order_container, orderPressedFragment, String.valueOf(0));
		transaction.add(R.id.order_container1, orderHistoryFragment, String.valueOf(1));

		// commitAllowingStateLoss lets the transaction go through even after the activity state
		// has been saved.
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void initViewport(HashMap<String, ?> viewParams, com.dravotix.android.mongo.controller.grape.model.OrderMainViewModel myModel) {
		if (viewParams != null && !viewParams.isEmpty()) {
			if (viewParams.containsKey("TO_GIC_PAGE")) {
				// The value must be an Integer; any other type throws ClassCastException, and a
				// null value fails when unboxed.
				isFromOutside = (Integer) viewParams.get("TO_GIC_PAGE");
			}

			// The flag's value decides whether a coupon detail or an order code is read from the
			// parameters.
			if ((viewParams.containsKey("GIC_COUPON_TO_ORDER_INTENT_FLG"))) {
				String mCouponDetailOrOrderCodeFlg = (String) viewParams
						.get("GIC_COUPON_TO_ORDER_INTENT_FLG");
				if ("GIC_COUPON_TO_ORDER_INTENT_WITH_COUPON"
						.equals(mCouponDetailOrOrderCodeFlg)) {
					if ((viewParams
							.containsKey("GIC_COUPON_TO_ORDER_INTENT_WITH_COUPON"))) {
						mCouponDetail = (com.dravotix.android.mongo.service.models.CouponDetail) viewParams
								.get("GIC_COUPON_TO_ORDER_INTENT_WITH_COUPON");

					}
				} else if ("GIC_COUPON_TO_ORDER_INTENT_WITH_ORDER_CODE"
						.equals(mCouponDetailOrOrderCodeFlg)) {
					if ((viewParams
							.containsKey("GIC_COUPON_TO_ORDER_INTENT_WITH_ORDER_CODE"))) {
						mOrderCodeFromCoupon = (String) viewParams
								.get("GIC_COUPON_TO_ORDER_INTENT_WITH_ORDER_CODE");
					}
				}

				// This runs whatever the flag says. With the order-code flag, mOrderCodeFromCoupon
				// and orderNoFromCoupon end up with the same string.
				if ((viewParams
						.containsKey("GIC_COUPON_TO_ORDER_INTENT_WITH_ORDER_CODE"))) {
					orderNoFromCoupon = (String) viewParams
							.get("GIC_COUPON_TO_ORDER_INTENT_WITH_ORDER_CODE");
				}
			}
		}
		super.initViewport(viewParams, myModel);
	}

	public String orderNoFromCoupon;

	@Override
	protected void onStart() {
		super.onStart();
		// Every start goes back to the pressed tab; it is fetched again only if pressedNetwork is
		// false.
		switchTitleBar(TAB_PRESSED_ORDER);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_pressed_order:
			switchTitleBar(TAB_PRESSED_ORDER);

			break;
		case R.id.tv_history_order:
			switchTitleBar(TAB_HISTORY_ORDER);

			break;
		}
	}

	public com.dravotix.android.mongo.controller.grape.model.OrderMainViewModel getModel() {
		return myModel();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * An index other than the two tabs restyles nothing, but it is still stored, and
	 * switchFragment then commits an empty transaction.
	 */
	public void switchTitleBar(int tab_order) {
		switch (tab_order) {
		case TAB_PRESSED_ORDER:
			tab_pressed_order.setTextColor(getResources().getColor(R.color.blue_308));
			tab_history_order.setTextColor(getResources().getColor(R.color.gray_08));
			underline_pressed.setVisibility(View.VISIBLE);
			underline_history.setVisibility(View.GONE);
			break;
		case TAB_HISTORY_ORDER:
			tab_pressed_order.setTextColor(getResources().getColor(R.color.gray_08));
			tab_history_order.setTextColor(getResources().getColor(R.color.blue_308));
			underline_pressed.setVisibility(View.GONE);
			underline_history.setVisibility(View.VISIBLE);
			break;
		}

		currentFragmentIndex = tab_order;
		switchFragment(tab_order);
	}

	/***
	 * 切换Tab,切换不同的Fragment
	 * 
	 * @param index
	 *            Tab索引
	 */
	private void switchFragment(int index) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		switch (index) {
		case TAB_PRESSED_ORDER:
			// Fetches once per tab. pressedNetwork is set only when an answer arrives, so a failed
			// request leaves it false and the next switch asks again.
			if (!pressedNetwork) {
				// doTask's token is the key, and the progress shown here is dismissed in
				// jetDataOnUiThread.
				listTabs.put(doTask("getOrderList", getParams(index)), index);
				showProgress();
			}
			// Both lookups rely on the tags given in initView.
			transaction.hide(fragmentManager.findFragmentByTag(String
					.valueOf(TAB_HISTORY_ORDER)));
			transaction.show(fragmentManager.findFragmentByTag(String
					.valueOf(TAB_PRESSED_ORDER)));
			break;
		case TAB_HISTORY_ORDER:
			if (!historyNetwork) {
				listTabs.put(doTask("getOrderList", getParams(index)), index);
				showProgress();
			}
			transaction.hide(fragmentManager.findFragmentByTag(String
					.valueOf(TAB_PRESSED_ORDER)));
			transaction.show(fragmentManager.findFragmentByTag(String
					.valueOf(TAB_HISTORY_ORDER)));
			break;
		}
		transaction.commitAllowingStateLoss();
	}

	/***
	 * 隐藏一个已创建的Fragment（优先当前订单）
	 * 
	 * @param transaction
	 *            用于隐藏的事务
	 */
	private void hideFragment(FragmentTransaction transaction) {
		if (orderPressedFragment != null) {
			transaction.hide(fragmentManager.findFragmentByTag(String
					.valueOf(TAB_PRESSED_ORDER)));
		} else if (orderHistoryFragment != null) {
			transaction.hide(fragmentManager.findFragmentByTag(String
					.valueOf(TAB_HISTORY_ORDER)));
		}
	}

	/**
	 * Asks for page 1 of 10, with isCurrent "1" for pressed and "0" for history. dotaskId records
	 * the tab of the most recent call; a list answer is routed by its own request's tab
	 * (listTabs).
	 */
	private HashMap<String, Object> getParams(int tab_order) {
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("userCode", com.dravotix.android.mongo.base.cache.CXBUserCenter.getInstance().getUserCode());
		if (tab_order == TAB_PRESSED_ORDER) {

			param.put("isCurrent", "1");

		} else if (tab_order == TAB_HISTORY_ORDER) {
			param.put("isCurrent", "0");
		}
		param.put("pageIndex", "1");
		param.put("pageSize", "10");

		dotaskId = tab_order;
		return param;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void refreshData(TaskToken token) {
		// Tokens from other actions are not in listTabs and pass straight through. Removing the
		// entry keeps the map from growing.
		if (listTabs.containsKey(token)) {
			// Example: the pressed request gets token A, then a switch to history sends token B.
			// If B answers first, listTab becomes 1; when A answers, listTab becomes 0, so each
			// list reaches its own fragment.
			listTab = listTabs.remove(token);
			// This answer's own orders: the other tab's answer may have come in meanwhile.
			myModel().orderListForCXB = (java.util.List<com.dravotix.android.mongo.service.models.OrderForCXB>) myModel().getResponse().getResponse();
		}
		super.refreshData(token);
	}

	@Override
	public void requestFailedHandle(TaskToken token, int errorCode, String errorMessage) {
		// Failures are matched the same way, so handleAbnormalOnUiThread reports to the tab whose
		// request failed.
		if (listTabs.containsKey(token))
			listTab = listTabs.remove(token);
		super.requestFailedHandle(token, errorCode, errorMessage);
	}

	@Override
	public void jetDataOnUiThread(com.dravotix.android.mongo.controller.grape.model.OrderMainViewModel model, String action) {
		// Progress is dismissed for every action, including ones that show it again below.
		dismissProgress();
		// The action strings must match the names passed to Panel.request and doTask.
		if (action.equals("getOrderList")) {
			// Success marks the tab as loaded, so later switches to it reuse the data.
			if (listTab == TAB_PRESSED_ORDER) {
				orderPressedFragment.refreshData(model, action);
				pressedNetwork = true;
			} else if (listTab == TAB_HISTORY_ORDER) {
				orderHistoryFragment.refreshData(model, action);
				historyNetwork = true;
			}
		} else if (action.equals("updateOrderStatus")) {
			// Unlike list answers, these are routed by the tab of the most recent getParams call,
			// not by the request's own tab.
			if (dotaskId == TAB_PRESSED_ORDER) {
				orderPressedFragment.refreshData(model, action);
			} else if (dotaskId == TAB_HISTORY_ORDER) {
				orderHistoryFragment.refreshData(model, action);
			}
		} else if (action.equals("cancleOrder")) {
			// After a cancel the pressed list is fetched again; that response refreshes the
			// pressed fragment.
			listTabs.put(doTask("getOrderList", getParams(TAB_PRESSED_ORDER)), TAB_PRESSED_ORDER);
			// A new progress indicator covers the pressed-list refetch that was just queued.
			orderPressedFragment.refreshData(model, action);
			showProgress();
		}
		super.jetDataOnUiThread(model, action);
	}

	/**
	 * Clears only the current tab's flag. Example: on history, historyNetwork becomes false and
	 * switchTitleBar(1) sends getOrderList with isCurrent "0".
	 */
	public void reloadOrder() {
		if (currentFragmentIndex == TAB_PRESSED_ORDER) {
			pressedNetwork = false;
		} else if (currentFragmentIndex == TAB_HISTORY_ORDER) {
			historyNetwork = false;
		}
		switchTitleBar(currentFragmentIndex);
	}

	@Override
	public void handleAbnormalOnUiThread(String action, int errorNo, String errMsg) {
		// Failures of other actions go only to the base class.
		if (action.equals("getOrderList")) {
			if (listTab == TAB_HISTORY_ORDER) {
				orderHistoryFragment.requestFailedHandle(action, errorNo, errMsg);
			} else if (listTab == TAB_PRESSED_ORDER) {
				orderPressedFragment.requestFailedHandle(action, errorNo, errMsg);
			}
		}
		super.handleAbnormalOnUiThread(action, errorNo, errMsg);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		reloadOrder();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the registerReceiver call in onCreate.
		unregisterReceiver(closeReceiver);
	}

	class CloseReceiver extends BroadcastReceiver {

		private CloseReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// The 100 ms delay and the isFinishing check keep a second broadcast, or a finish
			// already under way, from calling finish again.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (activity != null && !(activity.isFinishing())) {
						activity.finish();
					}
				}
			}, 100L);

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results act: request 4101 reloads the current tab and request 2 closes
		// this screen.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 4101:
				reloadOrder();
				break;

			case 2:
				finish();
				break;
			}
		}
	}

	/**
	 * Gives the same result as getModel.
	 */
	public com.dravotix.android.mongo.controller.grape.model.OrderMainViewModel getMyModel() {
		return myModel();
	}
}
