package com.dravotix.android.mongo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A list that asks its listener for more rows when it is scrolled to its last row (auto load more),
 * until onLoadAllComplete or setCanLoadMore(false). Pull to refresh is off unless setCanRefresh(true).
 */
public class PullToRefreshOrLdMoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener mLoadListener;
    private boolean mAutoLoadMore = true;
    private boolean mCanLoadMore = true;
    private boolean mCanRefresh;
    private boolean mLoading;

    public PullToRefreshOrLdMoreListView(Context context) {
        this(context, null);
    }

    public PullToRefreshOrLdMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    public void setCanRefresh(boolean canRefresh) {
        mCanRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        mCanLoadMore = canLoadMore;
    }

    public boolean isCanLoadMore() {
        return mCanLoadMore;
    }

    public void setOnLoadListener(OnLoadMoreListener listener) {
        mLoadListener = listener;
    }

    public void onLoadMoreComplete() {
        mLoading = false;
    }

    public void onLoadAllComplete() {
        mLoading = false;
        mCanLoadMore = false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mAutoLoadMore && mCanLoadMore && !mLoading && mLoadListener != null && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            mLoading = true;
            mLoadListener.onLoadMore();
        }
    }
}
