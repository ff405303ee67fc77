package com.dravotix.android.mongo.module.obdmodule.activities;

import com.dravotix.android.mongo.widget.GrapePullToRefreshOrLoadMoreListView;

/** CarDetectGprsHistoryActivity scrolled to its end: the next page of the history. */
final class HistoryLoadMoreListener implements GrapePullToRefreshOrLoadMoreListView.OnLoadListener {
	private final CarDetectGprsHistoryActivity activity;

	HistoryLoadMoreListener(CarDetectGprsHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity._currentPage++;
		activity.requestHistoryDetect();
	}
}
