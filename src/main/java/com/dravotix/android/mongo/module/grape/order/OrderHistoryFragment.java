package com.dravotix.android.mongo.module.grape.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.controller.grape.adapter.OrderHistoryAdapter;
import com.dravotix.android.mongo.controller.grape.model.OrderMainViewModel;
import com.dravotix.android.mongo.service.models.OrderForCXB;

import java.util.HashMap;
import java.util.List;

/**
 * The orders page's history tab: the user's past orders (getOrderList, isCurrent "0"); a finished
 * order links to its review page.
 */
public class OrderHistoryFragment extends Fragment implements OrderHistoryAdapter.OrderCommentListener {

	private OrderHistoryAdapter adapter;
	private View empty;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_order_history, container, false);
		empty = view.findViewById(R.id.order_history_empty);
		adapter = new OrderHistoryAdapter(getActivity(), null, this);
		((ListView) view.findViewById(R.id.gic_order_lv)).setAdapter(adapter);
		return view;
	}

	/** The list the orders page asked for came back. */
	public void refreshData(OrderMainViewModel model, String action) {
		if (action.equals("getOrderList")) {
			List<OrderForCXB> orders = model.orderListForCXB;
			adapter.setOrderForCXBList(orders);
			empty.setVisibility(orders == null || orders.isEmpty() ? View.VISIBLE : View.GONE);
		}
	}

	public void requestFailedHandle(String action, int errorNo, String errMsg) {
	}

	@Override
	public void commentClick(int position) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("orderCode", ((OrderForCXB) adapter.getItem(position)).orderCode);
		com.dravotix.android.spruce.a.ActivityRouter.xNext(getActivity(), CommentActivity.class, params, Integer.MIN_VALUE);
	}
}
