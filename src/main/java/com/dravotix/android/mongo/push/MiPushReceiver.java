/*
 * Handles callbacks from the Xiaomi push SDK: results of client commands and arriving push
 * messages. onCommandResult copies the arguments of each successful command (result code 0) into
 * instance fields, and after a successful registration it sets the alias to the HTTP client id and
 * clears MongoApplication.isRegistingPush. onReceiveMessage turns the message's extra map into a
 * JSON string. A tapped notification opens ReceivePushMessageActivity with the content and extras.
 * Otherwise, while ReceivePushMessageActivity.isForeground is true, the same data goes out as a
 * MESSAGE_RECEIVED_ACTION broadcast for MessageReceiver.
 */
package com.dravotix.android.mongo.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.module.push.PushUtil;
import com.dravotix.android.spruce.service.ServiceMediator;
import com.dravotix.android.spruce.util.LogUtil;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MiPushReceiver extends PushMessageReceiver {

	private String mRegId;
	private String mMessage;
	private Map<String, String> mExtra;
	private long mResultCode = -1;
	private String mReason;
	private String mCommand;
	private String mTopic;
	private String mAlias;
	private String mStartTime;
	private String mEndTime;

	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
		String command = message.getCommand();
		System.out.println("onCommandResult is called. " + message.toString());
		List<String> arguments = message.getCommandArguments();
		// A missing argument list or a short one gives null instead of throwing, so a register
		// result with one argument leaves cmdArg2 null.
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
		if ("register".equals(command)) {
			if (message.getResultCode() == 0L) {
				mRegId = cmdArg1;

				// As soon as registration succeeds, the device alias is bound to the client id
				// from the shared HTTP header.
				MiPushClient.setAlias(context, ServiceMediator.httpHeader.clientId, null);

				// Registration is finished, so the in-progress flag on the application is cleared.
				MongoApplication.isRegistingPush = false;

				LogUtil.d("MiPush", "push registed\uff0cregId\uff1a" + mRegId);
			}
		} else if ("set-alias".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAlias = cmdArg1;
				LogUtil.d("MiPush", "alias setted\uff0calias\uff1a" + mAlias);
			}
		} else if ("unset-alias".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAlias = cmdArg1;
				// When an alias is removed, the client id is set as the alias again, so the device
				// does not stay without it.
				MiPushClient.setAlias(context, ServiceMediator.httpHeader.clientId, null);
				LogUtil.d("MiPush", "set alias failed,reset alias");
			}
		} else if (MiPushClient.COMMAND_SUBSCRIBE_TOPIC.equals(command)) {
			if (message.getResultCode() == 0L) {
				mTopic = cmdArg1;
			}
		} else if (MiPushClient.COMMAND_UNSUBSCRIBE_TOPIC.equals(command)) {
			if (message.getResultCode() == 0L) {
				mTopic = cmdArg1;
			}
		} else if ("accept-time".equals(command)) {
			if (message.getResultCode() == 0L) {
				mStartTime = cmdArg1;
				mEndTime = cmdArg2;
			}
		}
	}

	@Override
	public void onReceiveMessage(Context context, MiPushMessage message) {
		mMessage = message.getContent();

		mExtra = message.getExtra();

		// A tapped notification launches the detail-handling activity and returns early, so it is
		// never broadcast as well.
		if (message.isNotified()) {
			LogUtil.d("MiPush", "用户点击打开了通知");
			JSONObject jo = new JSONObject();

			// 新打开一个界面
			for (Map.Entry<String, String> entry : mExtra.entrySet()) {
				try {
					jo.put(entry.getKey(), entry.getValue());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			String msg = mMessage;
			// An empty extra map serializes to "{}". That string is not empty, but it parses back
			// to length 0, so KEY_EXTRAS is left off the intent.
			String extras = jo.toString();
			Intent msgIntent = new Intent(context, ReceivePushMessageActivity.class);
			msgIntent.putExtra(ReceivePushMessageActivity.KEY_MESSAGE, msg);
			if (!PushUtil.isEmpty(extras)) {
				try {
					JSONObject extraJson = new JSONObject(extras);
					if (null != extraJson && extraJson.length() > 0) {
						msgIntent.putExtra(ReceivePushMessageActivity.KEY_EXTRAS, extras);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// NEW_TASK is needed because the context here is a receiver's, not an Activity's.
			// CLEAR_TOP drops activities above an existing instance of the target.
			msgIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(msgIntent);
			return;

		} else {
			// The topic is checked first, so the alias is recorded only when the message has no
			// topic.
			if (!TextUtils.isEmpty(message.getTopic())) {
				mTopic = message.getTopic();
			} else if (!TextUtils.isEmpty(message.getAlias())) {
				mAlias = message.getAlias();
			}
		}

		LogUtil.d("MiPush", "mMessage:" + mMessage);
		LogUtil.d("MiPush", "mExtra:" + mExtra);

		JSONObject jo = new JSONObject();

		for (Map.Entry<String, String> entry : mExtra.entrySet()) {

			try {
				jo.put(entry.getKey(), entry.getValue());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// A message that arrives while the flag is false is only logged and converted; nothing is
		// sent on.
		boolean onApp = ReceivePushMessageActivity.isForeground;

		if (onApp) {
			// 在app前台时
			String msg = mMessage;
			String extras = jo.toString();
			// 发送广播
			Intent msgIntent = new Intent(ReceivePushMessageActivity.MESSAGE_RECEIVED_ACTION);
			msgIntent.putExtra(ReceivePushMessageActivity.KEY_MESSAGE, msg);
			if (!PushUtil.isEmpty(extras)) {
				try {
					JSONObject extraJson = new JSONObject(extras);
					if (null != extraJson && extraJson.length() > 0) {
						msgIntent.putExtra(ReceivePushMessageActivity.KEY_EXTRAS, extras);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// An implicit broadcast that reaches MessageReceiver only while one is registered.
			context.sendBroadcast(msgIntent);

		}
	}
}
