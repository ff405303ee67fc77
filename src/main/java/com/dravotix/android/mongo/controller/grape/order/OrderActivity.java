package com.dravotix.android.mongo.controller.grape.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseFragmentActivity;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.grape.adapter.OrderHistoryAdapter;
import com.dravotix.android.mongo.controller.grape.model.OrderMainViewModel;
import com.dravotix.android.mongo.module.grape.order.CommentActivity;
import com.dravotix.android.mongo.service.models.OrderForCXB;

import java.util.HashMap;
import java.util.List;

/**
 * 工单: two tabs, the user's current order (OrderPressedFragment, getOrderList isCurrent "1") and the past
 * ones (OrderHistoryAdapter, isCurrent "0"; a finished order links to its review). The extra "orderCode"
 * (from a coupon) names the order to show: when it is not the current one, the history tab opens.
 */
public class OrderActivity extends CommonBaseFragmentActivity {
	public static final int TAB_PRESSED_ORDER = 0;
	public static final int TAB_HISTORY_ORDER = 1;

	public OrderMainViewModel orderMainViewModel;
	/** The order a coupon's link names, or null. */
	public String orderNoFromCoupon;
	/** Whether the history tab holds the server's latest list; false makes showing the tab ask again. */
	public boolean historyNetwork;
	public int currentTabPosition = TAB_PRESSED_ORDER;
	/** The tab the last request answers (getOrderList, updateOrderStatus). */
	public int dotaskId;

	private OrderPressedFragment orderPressedFragment;
	private OrderHistoryAdapter historyAdapter;
	private TextView tabPressed, tabHistory;
	private View underlinePressed, underlineHistory, pressedLayout, historyLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gic_order);
		initTitleBar("工单", defaultLeftClickListener);
		orderNoFromCoupon = getIntent().getStringExtra("orderCode");
		tabPressed = (TextView) findViewById(R.id.tv_pressed_order);
		tabHistory = (TextView) findViewById(R.id.tv_history_order);
		underlinePressed = findViewById(R.id.underline_pressed);
		underlineHistory = findViewById(R.id.underline_history);
		pressedLayout = findViewById(R.id.order_container);
		historyLayout = findViewById(R.id.order_history_layout);
		tabPressed.setOnClickListener(this);
		tabHistory.setOnClickListener(this);
		historyAdapter = new OrderHistoryAdapter(this, null, new OrderHistoryAdapter.OrderCommentListener() {
			@Override
			public void commentClick(int position) {
				OrderForCXB order = (OrderForCXB) historyAdapter.getItem(position);
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("orderCode", order.orderCode);
				com.dravotix.android.spruce.a.e.xNext(OrderActivity.this, CommentActivity.class, params, Integer.MIN_VALUE);
			}
		});
		((ListView) findViewById(R.id.gic_order_lv)).setAdapter(historyAdapter);
		orderPressedFragment = new OrderPressedFragment();
		getSupportFragmentManager().beginTransaction().add(R.id.order_container, orderPressedFragment).commit();
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		orderMainViewModel = (OrderMainViewModel) baseViewModel;
		onRefreshData();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_pressed_order) {
			switchTitleBar(TAB_PRESSED_ORDER);
		} else if (v.getId() == R.id.tv_history_order) {
			switchTitleBar(TAB_HISTORY_ORDER);
		} else {
			super.onClick(v);
		}
	}

	/** Shows the tab; the history tab asks the server when its list is not the latest. */
	public void switchTitleBar(int tab) {
		currentTabPosition = tab;
		boolean pressed = tab == TAB_PRESSED_ORDER;
		tabPressed.setTextColor(getResources().getColor(pressed ? R.color.blue_308 : R.color.gray_08));
		tabHistory.setTextColor(getResources().getColor(pressed ? R.color.gray_08 : R.color.blue_308));
		underlinePressed.setVisibility(pressed ? View.VISIBLE : View.GONE);
		underlineHistory.setVisibility(pressed ? View.GONE : View.VISIBLE);
		pressedLayout.setVisibility(pressed ? View.VISIBLE : View.GONE);
		historyLayout.setVisibility(pressed ? View.GONE : View.VISIBLE);
		if (!pressed && !historyNetwork) {
			loadOrders(TAB_HISTORY_ORDER);
		}
	}

	/** Shows the current tab and asks the server for its list again (pull to refresh, a coupon used). */
	public void onRefreshData() {
		if (currentTabPosition == TAB_HISTORY_ORDER) {
			historyNetwork = true;
		}
		switchTitleBar(currentTabPosition);
		loadOrders(currentTabPosition);
	}

	private void loadOrders(int tab) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userCode", CXBUserCenter.getInstance().getUserCode());
		params.put("isCurrent", tab == TAB_PRESSED_ORDER ? "1" : "0");
		params.put("pageIndex", "1");
		params.put("pageSize", "10");
		dotaskId = tab;
		showProgress();
		doTask("getOrderList", params);
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		dismissProgress();
		if (token.method.equals("getOrderList") && dotaskId == TAB_HISTORY_ORDER) {
			List<OrderForCXB> orders = orderMainViewModel.orderListForCXB;
			historyNetwork = true;
			historyAdapter.setOrderForCXBList(orders);
			findViewById(R.id.order_history_empty).setVisibility(orders == null || orders.isEmpty() ? View.VISIBLE : View.GONE);
		} else if (token.method.equals("cancleOrder")) {
			orderPressedFragment.refreshData(token);
			loadOrders(TAB_PRESSED_ORDER);
		} else {
			orderPressedFragment.refreshData(token);
		}
	}

	@Override
	public void requestFailedHandle(TaskToken token, int errorCode, String errorMsg) {
		super.requestFailedHandle(token, errorCode, errorMsg);
		if (dotaskId == TAB_PRESSED_ORDER) {
			orderPressedFragment.requestFailedHandle(token, errorCode, errorMsg);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 4101: a coupon went on the order in the coupons page; 2: the booking was opened instead.
		if (resultCode == Activity.RESULT_OK && requestCode == 4101) {
			onRefreshData();
		} else if (resultCode == Activity.RESULT_OK && requestCode == 2) {
			finish();
		}
	}
}
