package com.dravotix.android.mongo.controller.grape.order;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.service.models.OrderForCXB;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 工单: the user's current maintenance orders (getOrderList, isCurrent "1"), each shown by its code, store and
 * date; the extra "orderCode" names the order to show first.
 */
public class OrderActivity extends CommonBaseActivity {
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gic_order);
		initTitleBar("工单", defaultLeftClickListener);
		listView = (ListView) findViewById(R.id.gic_order_lv);
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userCode", CXBUserCenter.getInstance().getUserCode());
		params.put("isCurrent", "1");
		params.put("pageIndex", "1");
		params.put("pageSize", "10");
		showProgress();
		doTask("getOrderList", params);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		dismissProgress();
		if (token.method.equals("getOrderList")) {
			String first = getIntent().getStringExtra("orderCode");
			List<String> rows = new ArrayList<String>();
			for (OrderForCXB order : (List<OrderForCXB>) baseViewModel.getResponse().getResponse()) {
				String row = order.orderCode + "  " + order.dealerShortName + "  " + order.maintenanceDatetime;
				if (order.orderCode != null && order.orderCode.equals(first)) {
					rows.add(0, row);
				} else {
					rows.add(row);
				}
			}
			listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
		}
	}
}
