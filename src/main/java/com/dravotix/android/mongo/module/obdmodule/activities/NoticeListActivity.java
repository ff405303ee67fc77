/*
 * Shows the user's notices in a pull-to-refresh list. onCreate sends a getNoticeListbyUserId
 * request through Panel.request, and the reply returns to jetDataOnUiThread, which routes on
 * controlTag. A notice-list reply puts the list on the adapter and dismisses the progress
 * indicator. An updateNoticeStatus reply with a non-null result sends the same list request again,
 * so the list is rebuilt from the server.
 */
package com.dravotix.android.mongo.module.obdmodule.activities;

import android.os.Bundle;

import com.dravotix.android.a.a.UserCache;
import com.dravotix.android.spruce.service.ServiceMediator.Panel;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.obdmodule.a.NoticeListAdapter;
import com.dravotix.android.mongo.module.obdmodule.d.NoticeModel;
import com.dravotix.android.mongo.module.obdmodule.f.NoticeListModel;
import com.dravotix.android.mongo.widget.GrapePullToRefreshOrLoadMoreListView;

import java.util.HashMap;
import java.util.List;

/**
 * @Description 车辆绑定的消息列表
 */
public class NoticeListActivity extends com.dravotix.android.mongo.base.PanelActivity<NoticeListModel> {

	private GrapePullToRefreshOrLoadMoreListView noticeListView;
	private List<NoticeModel> noticeModelList;
	private NoticeListAdapter noticeListAdapter;

	public NoticeListModel noticeListViewModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_list_view);
		initTitleBar(getResources().getString(R.string.my_obd_notice_text), defaultLeftClickListener);
		initView();
		init();

		// 需要请求刷新
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		// Converted to text because paramsMap holds only String values.
		paramsMap.put("userId", "" + UserCache.getInstance().getUser().userId);
		Panel.request(myModel(), paramsMap, "getNoticeListbyUserId");

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initView() {
		noticeListView = (GrapePullToRefreshOrLoadMoreListView) findViewById(R.id.obd_notice_list_view);
	}

	private void init() {
		noticeListAdapter = new NoticeListAdapter(this);
		noticeListViewModel = myModel();
	}

	@Override
	public void jetDataOnUiThread(NoticeListModel pageModel, String controlTag) {
		super.jetDataOnUiThread(pageModel, controlTag);
		// 1.消息列表返回
		if ("getNoticeListbyUserId".equals(controlTag)) {
			if (pageModel != null) {
				// Each reply sets a fresh list on the adapter and attaches the adapter to the view
				// again.
				noticeModelList = pageModel.noticeModelList;
				noticeListAdapter.setList(noticeModelList);
				noticeListAdapter.setContext(this);
				noticeListView.setAdapter(noticeListAdapter);
				// Reached only with a non-null model; a null reply leaves the progress indicator
				// as it was.
				dismissProgress();
			}

			// 2.当消息被点击之后
		} else if ("updateNoticeStatus".equals(controlTag)) {
			// 需要请求刷新
			if (pageModel != null) {
				if (pageModel.updateNoticeStatus != null) {
					// Builds the same request as onCreate, so its reply re-enters this method
					// under getNoticeListbyUserId.
					HashMap<String, String> paramsMap = new HashMap<String, String>();
					paramsMap.put("userId", "" + UserCache.getInstance().getUser().userId);
					Panel.request(myModel(), paramsMap, "getNoticeListbyUserId");
				}
			}
		}

	}

}
