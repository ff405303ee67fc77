/*
 * Lists the signed-in user's messages and opens a detail screen for a tapped row. After the base
 * view model is bound, an optional half-year message pull runs first. That pull and "readMessage"
 * both chain into "getUserMessageList", whose result replaces the adapter's list. Tapping an
 * unread row marks it read on the server, and the list is fetched again afterwards to pick up the
 * new flags. vm is assigned only in alreadyBindBaseViewModel, so refreshData depends on that
 * binding having happened first.
 */
package com.dravotix.android.mongo.controller.messages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.adapter.MessagesAdapter;
import com.dravotix.android.mongo.controller.model.MessagesViewModel;
import com.dravotix.android.mongo.service.models.UserMessage;
import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;

import java.io.Serializable;
import java.util.HashMap;

public class MessagesActivity extends CommonBaseActivity implements AdapterView.OnItemClickListener{

	private MessagesAdapter messageAdapter;
	private ListView lv;
	private MessagesViewModel vm;

	public MessagesActivity() {
		// The adapter is built in the constructor so it already exists when initView attaches it
		// in onCreate.
		messageAdapter = new MessagesAdapter(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_messages);
		initTitleBar(R.string.title_Messages, defaultLeftClickListener);
		initView();
	}

	private void initView() {
		lv = (ListView) findViewById(R.id.message_listview);
		lv.setAdapter(messageAdapter);
		lv.setOnItemClickListener(this);
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		vm = (MessagesViewModel) baseViewModel;
		if (vm.showProgressBar) {
			showProgress();
		}
		
		if(CXBUserCenter.getInstance().isNeedGetMsgForHalfYear()){//是否进行拉取所有消息列表的 逻辑
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("userId", CXBUserCenter.getInstance().getUser().userId);
			// In this case the list itself is requested only after this update task succeeds, in
			// refreshData.
			doTask("getUserMessageInfoListForUpdate", params);
		}
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		if (token.method.equals("getUserMessageList")) {
			dismissProgress();
			// The adapter takes the view model's list reference before being told to redraw.
			messageAdapter.messages = vm.messages;
			messageAdapter.notifyDataSetChanged();
			// An empty result hides the ListView, and nothing in this class makes it visible
			// again.
			if (messageAdapter.messages.size() == 0) {
				lv.setVisibility(View.GONE);
			}
		} else if (token.method.equals("readMessage")) {
			// A successful read triggers a fresh list fetch so the tapped row's read flag updates;
			// the spinner shown here closes in the getUserMessageList branch.
			showProgress();
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("userId", CXBUserCenter.getInstance().getUser().userId);
			doTask("getUserMessageList", params);
		}else if (token.method.equals("getUserMessageInfoListForUpdate")) {
			HashMap<String, Object> parameters = new HashMap<String, Object>();
			parameters.put("userId", CXBUserCenter.getInstance().getUser().userId);
			doTask("getUserMessageList", parameters);
		}
	}
	
	@Override
	public void requestFailedHandle(TaskToken token, int errorCode, String errorMsg) {
		// Only a failed list fetch closes the spinner here.
		super.requestFailedHandle(token, errorCode, errorMsg);
		if (token.method.equals("getUserMessageList")) {
			dismissProgress();
		} 
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		UserMessage msg = (UserMessage) parent.getItemAtPosition(position);
		// Any read flag other than "1" counts as unread, so isRead must be non-null here.
		if (!msg.isRead.equals("1")) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("msgCode", msg.msgCode);
			doTask("readMessage", params);
		}
		Intent intent = new Intent(this,MessagesDetailActivity.class);
		intent.putExtra("msg",msg);
		// The cast selects putExtra's Serializable overload. No markType extra is passed, so the
		// detail screen takes its markType-null branch.
		intent.putExtra("msgUrl",(Serializable)msg.msgUrl );
		Route.route().nextControllerWithIntent(MessagesActivity.this, MessagesDetailActivity.class.getName(), Route.WITHOUT_RESULTCODE,intent);
	}
}
