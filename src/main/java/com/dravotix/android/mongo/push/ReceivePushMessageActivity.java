/*
 * Turns a push payload into storage and navigation. onCreate reads the "extras" JSON from its
 * intent, parses its customData field with SCNotification.parseCustomData, and branches on
 * markType. For the message-like types it dispatches the notification, then opens
 * MessagesDetailActivity after queuing a fetch of the user's messages, or the main screen with
 * goLogin when nobody is logged in. For the activity type it sets HAS_NEW_ACTIVITY in shared
 * preferences and opens the main screen. dispatchMessge builds an SCNotification, hands it to the
 * push client, saves it through saveMessage and posts it on SCNotificationCenter. MessageReceiver
 * runs the same path for MESSAGE_RECEIVED_ACTION broadcasts.
 */
package com.dravotix.android.mongo.push;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.base.UserCenter;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.MongoMainActivity;
import com.dravotix.android.mongo.controller.messages.MessagesDetailActivity;
import com.dravotix.android.mongo.controller.model.MessagesDetailViewModel;
import com.dravotix.android.mongo.dataaccess.MongoDataAccess;
import com.dravotix.android.mongo.module.push.PushUtil;
import com.dravotix.android.mongo.service.models.UserMessage;
import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mcore.mvvm.taskpool.Taskpool;
import com.dravotix.android.mcore.mvvm.taskpool.ViewModelManager;
import com.dravotix.android.mcore.core.notificationcenter.SCNotificationCenter;
import com.dravotix.android.spruce.util.ENVConfig;
import com.dravotix.message.client.SCNotification;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析推送消息并跳转到对应页面
 */
public class ReceivePushMessageActivity extends Activity {
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	public static final String HAS_NEW_ACTIVITY = "HAS_NEW_ACTIVITY";// 有新活动的标记
	/**
	 * Holds the msgCode of the most recently opened message push; onCreate overwrites it and
	 * passes it to the detail screen.
	 */
	public static String msgCode = "";

	// 消息
	public static final String MARK_TYPE_MESSAGE = "0";
	// 违规
	public static final String MARK_TYPE_PECCANCY = "5";
	// 违规提醒
	public static final String MARK_TYPE_REMIND_PECCANCY = "6";
	// 活动
	public static final String MARK_TYPE_ACTIVITY = "3";
	public static final String MARK_TYPE_FOR_GRAPE = "9998";
	// 强制登出
	public static final String MARK_TYPE_FORCE_LOGOUT = "9999";

	/**
	 * The action that MiPushReceiver broadcasts for foreground messages and that
	 * registerMessageReceiver filters on.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.dravotix.android.mongo.MESSAGE_RECEIVED_ACTION";

	// for receive customer message according to action or category
	private MessageReceiver mMessageReceiver;

	/**
	 * Each call creates and registers a new receiver and keeps only the latest one in
	 * mMessageReceiver.
	 */
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(ReceivePushMessageActivity.MESSAGE_RECEIVED_ACTION);
		registerReceiver(mMessageReceiver, filter);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Map<String, String> tempMap = null;
		try {
			// "extras" is the same key as KEY_EXTRAS. When it is absent or holds bad JSON, tempMap
			// stays null, no branch matches, and the activity just finishes.
			if (getIntent().getStringExtra("extras") != null) {
				// optString yields "" when customData is missing, so the parser gets an empty
				// string rather than null.
				tempMap = SCNotification.parseCustomData((new JSONObject(getIntent().getStringExtra("extras"))).optString("customData"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (null != tempMap
				&& (ReceivePushMessageActivity.MARK_TYPE_MESSAGE.equals(tempMap.get("markType"))
						|| ReceivePushMessageActivity.MARK_TYPE_PECCANCY.equals(tempMap.get("markType"))
						|| ReceivePushMessageActivity.MARK_TYPE_REMIND_PECCANCY.equals(tempMap.get("markType")) || ReceivePushMessageActivity.MARK_TYPE_FOR_GRAPE.equals(
						tempMap.get("markType")))) {
			Intent intent = new Intent(this, MessagesDetailActivity.class);
			// The notification is dispatched before the login check. It is posted to the push
			// client and the notification center even for a logged-out user, and saveMessage
			// applies its own login test.
			dispatchMessge(getIntent(), true);

			msgCode = tempMap.get("msgCode");
			intent.putExtra("msgCode", msgCode);
			intent.putExtra("markType", tempMap.get("markType"));
			intent.putExtra("msgUrl", tempMap.get("msgUrl"));

			if (UserCenter.getInstance().getUser() != null) {
				HashMap<String, Object> params = new HashMap<String, Object>();

				params.put("userId", UserCenter.getInstance().getUser().userId);
				// The message list is requested through the task pool before navigating, so the
				// detail screen's view model is already loading.
				MessagesDetailViewModel mvm1 = (MessagesDetailViewModel) ViewModelManager.manager().newViewModel(MessagesDetailActivity.class.getName());
				Taskpool.sharedInstance().doTask(mvm1, "getUserMessageInfoList", params);

				Route.route().nextControllerWithIntent(this, MessagesDetailActivity.class.getName(), Route.WITHOUT_RESULTCODE, intent);
			} else {
				// 未登录时跳转至主页面并进入登录
				Intent intent4 = new Intent(this, MongoMainActivity.class);
				intent4.putExtra("goLogin", true);
				Route.route().nextControllerWithIntent(this, MongoMainActivity.class.getName(), Route.WITHOUT_RESULTCODE, intent4);

			}

		} else if (null != tempMap && ReceivePushMessageActivity.MARK_TYPE_ACTIVITY.equals(tempMap.get("markType"))) {
			// 后台推送的活动
			// 设置标记位，跳转到主页面
			final SharedPreferences.Editor editor = ENVConfig.sp.edit();
			editor.putBoolean(ReceivePushMessageActivity.HAS_NEW_ACTIVITY, true);
			// commit writes synchronously, so the flag is stored before the main screen starts and
			// reads it.
			editor.commit();

			Route.route().nextController(this, MongoMainActivity.class.getName(), Route.WITHOUT_RESULTCODE);
		}

		// Runs on every path, including an unknown markType, so this activity never stays on
		// screen.
		finish();
		return;
	}

	private static void dispatchMessge(Intent intent, Boolean isSaveMsg) {
		String messge = intent.getStringExtra(ReceivePushMessageActivity.KEY_MESSAGE);
		String extras = intent.getStringExtra(ReceivePushMessageActivity.KEY_EXTRAS);
		StringBuilder showMsg = new StringBuilder();
		SCNotification ntc = new SCNotification();
		showMsg.append("message : " + messge + "\n");
		ntc.content = messge;
		if (!PushUtil.isEmpty(extras)) {
			showMsg.append("extras : " + extras + "\n");
			try {
				JSONObject jo = new JSONObject(extras);
				// An empty field becomes "0" before parsing. For example, {"userId":"42"} gives
				// notificationId 0 and userId 42.
				ntc.notificationId = Integer.parseInt(jo.optString("notificationId").equals("") ? "0" : jo.optString("notificationId"));
				ntc.userId = Integer.parseInt(jo.optString("userId").equals("") ? "0" : jo.optString("userId"));
				ntc.createTime = jo.optString("createTime");
				ntc.customData = jo.optString("customData");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// The push client is used only when the application has created it.
		if (MongoApplication.pushClient != null) {
			MongoApplication.pushClient.replaceNotification(ntc);
		}

		// isSaveMsg is passed as isClick; both callers pass true.
		ReceivePushMessageActivity.saveMessage(ntc.customData, isSaveMsg);
		Map<String, Object> ntcdic = new HashMap<String, Object>();
		ntcdic.put("kMsgClientNotificationUserInfoKey", ntc);
		SCNotificationCenter.defaultCenter().postNotification("kMsgClientDidReceiveMsgNotification", null, ntcdic);
	}

	private static void saveMessage(String data, Boolean isClick) {
		Map<String, String> tempMap = SCNotification.parseCustomData(data);

		UserMessage msg = new UserMessage();
		msg.msgCode = tempMap.get("msgCode");
		msg.msgContent = tempMap.get("msgContent");
		msg.msgCreateTime = tempMap.get("msgCreateTime");
		msg.msgTitle = tempMap.get("msgTitle");
		msg.msgImgUrl = tempMap.get("msgImgUrl");
		// Each stored message starts as unread, marked "0".
		msg.isRead = "0";

		// A message is stored only when a user is logged in, isClick is true and the markType is
		// not the force-logout type.
		if (CXBUserCenter.getInstance().isLogin() && isClick && !tempMap.get("markType").equals(ReceivePushMessageActivity.MARK_TYPE_FORCE_LOGOUT)) {
			MongoDataAccess mongoDataAccess = new MongoDataAccess(false);
			mongoDataAccess.addMessage(msg, CXBUserCenter.getInstance().getUser().userId);
			// The data access object is opened and closed around this one insert.
			mongoDataAccess.closeDataBase();
		}
	}

	/**
	 * Starts true; MiPushReceiver reads it to decide whether to broadcast a non-tapped message.
	 */
	public static boolean isForeground = true;

	public static class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Other actions are ignored, even if the filter is widened.
			if (ReceivePushMessageActivity.MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				ReceivePushMessageActivity.dispatchMessge(intent, true);
			}
		}
	}

}
