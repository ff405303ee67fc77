package com.dravotix.android.mongo.module.obdmodule.activities;

import com.dravotix.android.mongo.widget.GrapePullToRefreshOrLoadMoreListView;

/** CarDetectGprsHistoryActivity pulled down: the history again from page 1. */
final class HistoryRefreshListener implements GrapePullToRefreshOrLoadMoreListView.OnRefreshListener {
	private final CarDetectGprsHistoryActivity activity;

	HistoryRefreshListener(CarDetectGprsHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity._currentPage = 1;
		activity.requestHistoryDetect();
	}
}
