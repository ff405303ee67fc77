package com.dravotix.android.mongo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that asks its listener for a refresh when it is pulled down past its top, and for the
 * next page when it is scrolled to its last row. Each is off until switched on, and asks once
 * until its complete call.
 */
public class GrapePullToRefreshOrLoadMoreListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnRefreshListener {
		void onRefresh();
	}

	public interface OnLoadListener {
		void onLoadMore();
	}

	/** The load listener under its other name. */
	public interface OnLoadMoreListener extends OnLoadListener {
	}

	private boolean canRefresh;
	private boolean canLoadMore;
	private boolean refreshing;
	private boolean loading;
	private OnRefreshListener refreshListener;
	private OnLoadListener loadListener;
	private final TextView header;

	public GrapePullToRefreshOrLoadMoreListView(Context context) {
		this(context, null);
	}

	public GrapePullToRefreshOrLoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(this);
		// the pull-to-refresh header is row 0: the callers read item position - 1
		header = new TextView(context);
		header.setText("下拉刷新");
		addHeaderView(header, null, false);
	}

	public void setCanRefresh(boolean canRefresh) {
		this.canRefresh = canRefresh;
	}

	public void setCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
	}

	/** The next page is asked for by itself at the last row. */
	public void setAutoLoadMore(boolean autoLoadMore) {
		this.canLoadMore = autoLoadMore;
	}

	/** No pull-to-refresh, and no header row: rows count from 0. */
	public void noShowRefresh() {
		this.canRefresh = false;
		removeHeaderView(header);
	}

	/** How far the list is scrolled from its top. */
	public float getCurrentY() {
		return getScrollY();
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}

	public void setOnLoadListener(OnLoadListener listener) {
		loadListener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
	}

	public void onLoadMoreComplete() {
		loading = false;
	}

	/** The last page is in: no more asking. */
	public void onLoadAllComplete() {
		loading = false;
		canLoadMore = false;
	}

	public boolean isCanLoadMore() {
		return canLoadMore;
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		if (isTouchEvent && deltaY < 0 && canRefresh && !refreshing && refreshListener != null) {
			refreshing = true;
			refreshListener.onRefresh();
		}
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (canLoadMore && !loading && loadListener != null && totalItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount && visibleItemCount < totalItemCount) {
			loading = true;
			loadListener.onLoadMore();
		}
	}
}
