/*
 * Shows a paged list of past coupons with pull-to-refresh and load-more. Both gestures ask the
 * hosting GicCouponActivity to query a page of history. The results come back through refreshData,
 * and failures come back through requestFailedHandle. The up/down flags, set when a request
 * starts, decide whether a response replaces the list or is appended to it. pageIndex moves
 * forward on each successful response, and prePageIndex lets a failure roll it back.
 */
package com.dravotix.android.mongo.controller.grape.coupon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.controller.grape.adapter.CouponHistoryListViewAdapter;
import com.dravotix.android.mongo.controller.grape.model.GicCouponViewModel;
import com.dravotix.android.mongo.module.grape.coupon.GicCouponActivity;
import com.dravotix.android.mongo.service.models.Coupon;
import com.dravotix.android.mongo.service.models.CouponDetail;
import com.dravotix.android.mongo.widget.GrapePullToRefreshOrLoadMoreListView;

import java.util.List;

public class CouponHistoryFragment  extends Fragment implements AdapterView.OnItemClickListener {

	/**
	 * Argument key under which newInstance stores the Coupon that onCreate reads back.
	 */
	public static final String EXTRA_ID_ARRY = "grape_in_cxb.controller.coupon.CouponHistoryFragment.EXTRA_ID_ARRY";

	private static final String TAG = "CXB_CouponHistoryFragment";

	/**
	 * 需要显示的数据
	 */
	private Coupon mCoupon;

	/**
	 * ListView自定义适配器
	 */
	private CouponHistoryListViewAdapter mAdapter;

	/**
	 * Next page to request; it starts at 1 and goes up by one on each successful response for the
	 * history action.
	 */
	private int pageIndex = 1;

	/**
	 * Page index saved when each request starts, so requestFailedHandle can put pageIndex back.
	 */
	private int prePageIndex = 1;

	private GrapePullToRefreshOrLoadMoreListView mListView;

	private LinearLayout mLLNoItem;

	private GicCouponActivity mActy;

	/**
	 * 是否上拉加载更多（追加数据）
	 */
	private boolean down = false;

	/**
	 * 是否下拉刷新（替换数据）
	 */
	private boolean up = true;

	/**
	 * 记录加载更多时ListView第一可见条目的当前Y轴绝对值
	 */
	private float currentScrollY;

	/**
	 * Use this factory so that onCreate finds its arguments Bundle.
	 */
	public static CouponHistoryFragment newInstance(Coupon coupons) {
		Bundle b = new Bundle();
		b.putSerializable(EXTRA_ID_ARRY, coupons);
		CouponHistoryFragment f = new CouponHistoryFragment();
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mCoupon = (Coupon) getArguments().getSerializable(EXTRA_ID_ARRY);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_coupon_history_list, null);
		initView(view);
		return view;
	}

	private void initView(View view) {
		// The host must be a GicCouponActivity, or this cast throws ClassCastException.
		mActy = (GicCouponActivity) getActivity();

		mListView = (GrapePullToRefreshOrLoadMoreListView) view.findViewById(R.id.lv_coupon_list);
		mLLNoItem = (LinearLayout) view.findViewById(R.id.gic_no_coupon_layout);

		mListView.setCanLoadMore(true);
		mListView.setCanRefresh(true);
		mListView.setOnLoadListener(new GrapePullToRefreshOrLoadMoreListView.OnLoadListener() {
			@Override
			public void onLoadMore() {
				// 记录加载更多时第一可见Item的Y轴绝对值
				currentScrollY = mListView.getCurrentY();
				// These flags send the coming response to the append branch of refreshData.
				down = true;
				up = false;
				prePageIndex = pageIndex;
				// Asks the page for the next page of the history.
				mActy.queryHistoryCoupons(pageIndex);
			}
		});
		mListView.setOnRefreshListener(new GrapePullToRefreshOrLoadMoreListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				down = false;
				up = true;
				prePageIndex = pageIndex;
				// A refresh always restarts from the first page.
				pageIndex = 1;
				mActy.queryHistoryCoupons(pageIndex);
			}
		});
	}

	public void refreshData(GicCouponViewModel model, String action)
	{
		// Responses for any other action are ignored.
		if (action.equals("getUserCouponListForCXB")) {
			// Example: a refresh asks for page 1 and success moves pageIndex to 2, so the next
			// load-more asks for page 2.
			pageIndex ++;
			if (up) {
				mCoupon = model.mCoupons;
				mActy.updateHistoryCoupon(mCoupon);
				// mAdapter is created only here; the append branch reuses it and its list.
				mAdapter = new CouponHistoryListViewAdapter(mActy, mCoupon.couponList, R.layout.coupon_history);
				mListView.setAdapter(mAdapter);
			}
			if (down) {
				List<CouponDetail> couponList = model.mCoupons.couponList;
				for (int i = 0; i < couponList.size(); i++) {
					// Appends into the list the adapter already holds, so notifyDataSetChanged
					// shows the new rows.
					mCoupon.couponList.add(couponList.get(i));
				}
				mActy.updateHistoryCoupon(mCoupon);
				mAdapter.notifyDataSetChanged();
				// Returns to the Y position recorded in onLoadMore.
				mListView.scrollTo(0, (int)currentScrollY);
			}
			mListView.setOnItemClickListener(this);
			// Both indicators are closed, whichever gesture started the request.
			mListView.onRefreshComplete();
			mListView.onLoadMoreComplete();
			// totalRecordsNum is parsed from a string each time. Example: with 20 rows loaded, a
			// total of "20" disables load-more and "35" keeps it on.
			if (mCoupon.couponList.size() >= Integer.valueOf(mCoupon.totalRecordsNum)) {
				mListView.setCanLoadMore(false);
			} else {
				mListView.setCanLoadMore(true);
			}
			// The no-coupon layout is shown only when the list is empty.
			if (mCoupon.couponList.size() <= 0) {
				mLLNoItem.setVisibility(View.VISIBLE);
			} else {
				mLLNoItem.setVisibility(View.GONE);
			}
		}
	}

	public void requestFailedHandle(String action, int errorCode, String errorMsg){
		if (action.equals("getUserCouponListForCXB")) {
			// Restores the page saved when the last request started; a failed refresh thus does not
			// leave the index at 1.
			pageIndex = prePageIndex;
			// Both indicators are closed here too, so a failed request does not leave a spinner
			// running.
			mListView.onRefreshComplete();
			mListView.onLoadMoreComplete();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 历史优惠券条目点击不做处理
	}

}
