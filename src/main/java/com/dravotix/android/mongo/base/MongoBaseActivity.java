/*
 * App-level base activity that reacts to login and registration success by fetching the user's
 * details, and toasts when a location-failure broadcast arrives. onCreate registers the broadcast
 * receiver and two notification observers, and onDestroy removes all three. The static isRegister
 * flag records which flow started the last getUserInfo; requestFailedHandle here and the view
 * model's result handling read it to choose which notification to post. Every live instance
 * registers its own observers, so one success notification starts one getUserInfo per live
 * instance.
 */
package com.dravotix.android.mongo.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.dravotix.android.mongo.controller.SplashActivity;
import com.dravotix.android.mongo.controller.mycenter.MyCenterActivity;
import com.dravotix.android.mongo.controller.peccancy.SelectionResultForPeccancyActivity;
import com.dravotix.android.mongo.controller.peccancy.ShowUsePeccanyActivity;
import com.dravotix.android.mongo.controller.rights.RightsDetailActivity;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mcore.mvvm.taskpool.ViewModelManager;
import com.dravotix.android.mcore.core.notificationcenter.NotificationListener;
import com.dravotix.android.mcore.core.notificationcenter.SCNotificationCenter;
import com.dravotix.android.spruce.util.ToastUtils;
import com.umeng.socialize.utils.Log;

import java.util.HashMap;

public class MongoBaseActivity extends CommonBaseActivity {
	private FailedLocReceiver failedLocReceiver;

	/**
	 * Shared by all instances: login sets it false and registration sets it true before
	 * getUserInfo is requested.
	 */
	public static boolean isRegister = false;

	private NotificationListener loginNtcListener = new NotificationListener() {

		@Override
		public void onNotificationReceived(SCNotificationCenter.DravotixNotification ntc) {
			isRegister = false;
			HashMap<String, Object> parameters = new HashMap<String, Object>();
			// With no cached user, nothing is requested and no finished or failed notification
			// follows.
			if (UserCenter.getInstance().getUser() != null) {
				parameters.put("userId", UserCenter.getInstance().getUser().userId);
				// The view model is created lazily so doTask has one to run on, keyed by the
				// runtime class name. The register listener keys by this base class name instead.
				if (baseViewModel == null) {
					baseViewModel = ViewModelManager.manager().newViewModel(
							getClass().getName());
				}
				doTask("getUserInfo", parameters);
			}
		}
	};

	private NotificationListener registerNtcListener = new NotificationListener() {

		@Override
		public void onNotificationReceived(SCNotificationCenter.DravotixNotification ntc) {
			isRegister = true;
			HashMap<String, Object> parameters = new HashMap<String, Object>();
			if (UserCenter.getInstance().getUser() != null) {
				parameters.put("userId", UserCenter.getInstance().getUser().userId);
				
				//注册成功后这里初始化一下这个对象，因为是空的，然后发起登录请求
				if (baseViewModel == null) {
					baseViewModel = ViewModelManager.manager().newViewModel(
							MongoBaseActivity.class.getName());
				}
				doTask("getUserInfo", parameters);
				// The invitation code comes from the notification's userInfo map. When it is
				// non-empty, it is added to the same parameters map that already holds userId and
				// sent as a second task.
				String invitationCode = (String) ntc.userInfo
						.get("invitationCode");
				if (!invitationCode.isEmpty()) {
					parameters.put("invitationCode", invitationCode);
					doTask("setInvitationCode", parameters);
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 注册广播
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dravotix.mongo.android.locfailed");
		failedLocReceiver = new FailedLocReceiver();
		// Registered in onCreate and unregistered in onDestroy, so the receiver lives exactly as
		// long as the activity.
		registerReceiver(failedLocReceiver, filter);

		SCNotificationCenter.defaultCenter().addObserver(loginNtcListener,
				"notification_login_succeed", null);
		SCNotificationCenter.defaultCenter().addObserver(registerNtcListener,
				"notification_register_succeed", null);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// JPush is told about resume and pause in pairs, matching this activity's visible period.
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(failedLocReceiver);
		
		SCNotificationCenter.defaultCenter().removeObserver(loginNtcListener);
		SCNotificationCenter.defaultCenter().removeObserver(registerNtcListener);
	}

	@Override
	public void requestFailedHandle(TaskToken token, int errorCode,
			String errorMsg) {
		// A failed getUserInfo is turned into a register or login failure notification, depending
		// on which flow set isRegister.
		if (token.method.equals("getUserInfo")) {
			if (isRegister) {
				SCNotificationCenter.defaultCenter().postNotification(
						"notification_register_failed", null);
			} else {
				SCNotificationCenter.defaultCenter().postNotification(
						"notification_login_failed", null);
			}
		}
		// A failed setInvitationCode shows a fixed hint to enter the code later in the personal
		// center; other methods keep the server message.
		errorMsg = token.method.equals("setInvitationCode") ? "邀请码填写失败，请到个人中心填写吧"
				: errorMsg;
		super.requestFailedHandle(token, errorCode, errorMsg);
	}

	@Override
	public void refreshData(TaskToken token) {
		// For getUserInfo only, this logs which known subclass received the result; the result
		// then goes to the parent handler.
		if (token.method.equals("getUserInfo")) {
			
			if (this instanceof MyCenterActivity) {
				Log.e("dev", "this instanceof MyCenterActivity"
						+ this.getClass().getName());
			} else if (this instanceof RightsDetailActivity) {
				Log.e("dev", "this instanceof RightsDetailActivity"
						+ this.getClass().getName());
			} else if (this instanceof SelectionResultForPeccancyActivity) {
				Log.e("dev",
						"this instanceof SelectionResultForPeccancyActivity"
								+ this.getClass().getName());
			} else if (this instanceof SplashActivity) {
				Log.e("dev", "this instanceof SplashActivity"
						+ this.getClass().getName());
			} else if (this instanceof ShowUsePeccanyActivity) {
				Log.e("dev", "this instanceof ShowUsePeccanyActivity"
						+ this.getClass().getName());
			}
			
		}
		super.refreshData(token);
	}

	private class FailedLocReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			ToastUtils.show(MongoBaseActivity.this, "当前城市定位失败");
		}

	}
}
