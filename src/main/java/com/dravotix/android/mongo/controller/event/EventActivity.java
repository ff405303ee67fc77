package com.dravotix.android.mongo.controller.event;

import android.os.Bundle;
import android.widget.ListView;

import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.controller.adapter.EventAdapter;
import com.dravotix.android.mongo.controller.model.EventViewModel;

/**
 * 活动列表: the member activities the dashboard's init task "getActivityList" loads; a row opens its page
 * (EventAdapter → EventDetailActivity).
 */
public class EventActivity extends CommonBaseActivity {
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event);
		initTitleBar("活动", defaultLeftClickListener);
		listView = (ListView) findViewById(R.id.event_lv);
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		showList();
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		if (token.method.equals("getActivityList")) {
			showList();
		}
	}

	private void showList() {
		EventViewModel model = (EventViewModel) baseViewModel;
		if (model != null && model.memberActivityInfo != null) {
			listView.setAdapter(new EventAdapter(this, model.memberActivityInfo));
		}
	}
}
