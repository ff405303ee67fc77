/*
 * Shows a pull-to-refresh, load-more list of GPRS detection history and opens the report screen
 * when a row is tapped. onCreate builds the list and its adapter, attaches the refresh and
 * load-more listeners, sets the page counter to 1 and calls requestHistoryDetect.
 * notifyDataChanged merges a page of rows into the adapter, switches load-more on or off and
 * closes both list spinners.
 */
package com.dravotix.android.mongo.module.obdmodule.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.widget.GrapePullToRefreshOrLoadMoreListView;

import java.util.List;

public class CarDetectGprsHistoryActivity extends com.dravotix.android.mongo.base.PanelActivity<com.dravotix.android.mongo.module.obdmodule.f.CarDetectGprsHistoryModel> implements
		AdapterView.OnItemClickListener {
	public static final String TAG = CarDetectGprsHistoryActivity.class
			.getSimpleName();

	/**
	 * Page counter, set to 1 in onCreate before the first request.
	 */
	int _currentPage;
	private GrapePullToRefreshOrLoadMoreListView _listView;
	com.dravotix.android.mongo.module.obdmodule.a.CarDetectGprsHistoryAdapter _carDetectGprsHistoryAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_car_detect_history);
		initTitleBar(R.string.title_activity_car_history,defaultLeftClickListener);

		this.initView();
		this.listViewStateListener();

		_currentPage = 1;

		requestHistoryDetect();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private void initView() {
		_listView = (GrapePullToRefreshOrLoadMoreListView) this
				.findViewById(R.id.car_detect_history_list_view);

		_carDetectGprsHistoryAdapter = new com.dravotix.android.mongo.module.obdmodule.a.CarDetectGprsHistoryAdapter(this);

		_listView.setOnItemClickListener(this);
		_listView.setAdapter(_carDetectGprsHistoryAdapter);
	}

	private void listViewStateListener() {
		_listView.setOnRefreshListener(new HistoryRefreshListener(this));

		// 加载更多监听
		_listView.setOnLoadListener(new HistoryLoadMoreListener(this));
	}

	/**
	 * Fetches the current user, device and car, and reads the user and device ids only when those
	 * models are non-null.
	 */
	final void requestHistoryDetect() {
		com.dravotix.android.mongo.module.obdmodule.b.ObdUserModel userModel = com.dravotix.android.mongo.module.obdmodule.b.ObdUserModel
				.getCurrentUser();
		com.dravotix.android.mongo.module.obdmodule.b.ObdDeviceModel deviceModel = com.dravotix.android.mongo.module.obdmodule.b.ObdDeviceModel
				.getCurrentDevice();
		com.dravotix.android.mongo.module.obdmodule.b.ObdCarModel
				.getCurrentCar();

		if (userModel != null) {
			userModel.getUser_id();
		}
		if (deviceModel != null) {
			deviceModel.getDevice_id();
		}
	}

	private void notifyDataChanged(List<com.dravotix.android.mongo.module.obdmodule.d.DetectHistoryModel> dataLists,
			boolean is_have_next_page) {
		// The first non-null list becomes the adapter's data, and each later call appends to that
		// same list, so rows add up across calls.
		if (_carDetectGprsHistoryAdapter.getDataLists() == null) {
			_carDetectGprsHistoryAdapter.setDataLists(dataLists);
		} else {
			_carDetectGprsHistoryAdapter.getDataLists().addAll(dataLists);
		}

		// 如果不足一页, 不显示加载更多
		// 如果数据全部加载完毕, 不显示加载更多
		_listView.setCanLoadMore(is_have_next_page);

		_carDetectGprsHistoryAdapter.notifyDataSetChanged();

		// Both completion calls run on every update, which ends the spinner for either a refresh
		// or a load-more.
		_listView.onLoadMoreComplete();
		_listView.onRefreshComplete();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(CarDetectGprsHistoryActivity.this,
				CarDetectGprsReportActivity.class);
		int _position = position - 1;
		// The report screen opens with no parameters, and Integer.MIN_VALUE is passed as the
		// request code.
		com.dravotix.android.spruce.a.ActivityRouter.xNext(this, CarDetectGprsReportActivity.class, null, Integer.MIN_VALUE);
	}
}
