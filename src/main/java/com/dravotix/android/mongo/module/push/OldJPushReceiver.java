/*
 * An older JPush integration written as a plain BroadcastReceiver that switches on the intent
 * action. Every connection-change broadcast rebinds the push alias to the client id. Custom
 * messages are forwarded to ReceivePushMessageActivity.MessageReceiver while that activity's
 * isForeground flag is true. Received notifications are traced and announced on EventBus, and
 * opened notifications launch ReceivePushMessageActivity with the message and its JSON extras.
 */
package com.dravotix.android.mongo.module.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.analytics.TraceContext;
import com.dravotix.android.mongo.event.ReceivedPushMessageEvent;
import com.dravotix.android.util.CXLogUtil;
import com.dravotix.cxj.library.util.CXTraceUtil;
import com.dravotix.cxj.repository.ClientAuthStub;
import com.dravotix.message.client.SCNotification;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class OldJPushReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";

	/**
	 * Renders every bundle entry for logging. The notification id and connection-change keys are
	 * read with their own typed getters because they are not strings. Any other key is read as a
	 * string, which yields null for a non-string value.
	 */
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key
					.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:"
						+ bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:"
						+ bundle.getString(key));
			}
		}
		return sb.toString();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			CXLogUtil.d(TAG, "[MyReceiver] onReceive - " + intent.getAction()
					+ ", extras: " + printBundle(bundle));
		}
		
		ClientAuthStub clientAuthStub = ClientAuthStub.INSTANCE;
		CXLogUtil.e("alias", "cn.jpush.android.intent.CONNECTION" + "   " + clientAuthStub.getClientId());
		// This alias rebinding runs for every connection-change broadcast, whether the state went
		// to connected or not, and it clears isRegistingPush. The same action also reaches its
		// logging branch in the chain below.
		if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			CXLogUtil.e("alias", "JPushInterface.setAlias(context, clientId, null);  -------- > " + clientAuthStub.getClientId());
    	JPushInterface.setAlias(context, clientAuthStub.getClientId(), null);
    	MongoApplication.isRegistingPush = false;
    }
		
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			CXLogUtil.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: "
					+ bundle.getString(JPushInterface.EXTRA_MESSAGE));
			processCustomMessage(context, bundle);
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			CXLogUtil.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			CXLogUtil.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
			
			String extraParam = bundle.getString(JPushInterface.EXTRA_EXTRA);
			
			// Starts as an empty object so that, if EXTRA_EXTRA is not valid JSON, the trace below
			// still records "{}".
			JSONObject jsonContext = new JSONObject();
			try {
				jsonContext = new JSONObject(extraParam);
				SCNotification.parseCustomData(jsonContext.optString("customData"));
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			
			CXTraceUtil.INSTANCE.note(TraceContext.instance(), "push_received", jsonContext.toString());
			CXLogUtil.d("Jpush", "收到极光推送");
			EventBus.getDefault().post(new  ReceivedPushMessageEvent());
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			CXLogUtil.d(TAG, "[MyReceiver] 用户点击打开了通知");

			String msgText = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			String extrasParam = bundle.getString(JPushInterface.EXTRA_EXTRA);
			// As in the MiPush tap handler, NEW_TASK is needed because the context is a
			// receiver's, and extras are attached only when they parse to a non-empty JSON object.
			Intent i = new Intent(context, ReceivePushMessageActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.putExtra(ReceivePushMessageActivity.KEY_MESSAGE, msgText);
			if (!PushUtil.isEmpty(extrasParam)) {
				try {
					JSONObject extrasJson = new JSONObject(extrasParam);
					if (extrasJson.length() > 0) {
						i.putExtra(ReceivePushMessageActivity.KEY_EXTRAS, extrasParam);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			context.startActivity(i);

		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			CXLogUtil.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			// The connection state is read from the intent, with false as the default when the
			// extra is absent.
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			CXLogUtil.e(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
		} else {
			CXLogUtil.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}
	
	/**
	 * Sends the custom message text and extras as an explicit broadcast to
	 * ReceivePushMessageActivity.MessageReceiver, but only while isForeground is true.
	 */
	private void processCustomMessage(Context context, Bundle bundle) {
		if (!ReceivePushMessageActivity.isForeground) {
     		return;
    	}
		
		String msgText = bundle.getString(JPushInterface.EXTRA_MESSAGE);
		String extrasParam = bundle.getString(JPushInterface.EXTRA_EXTRA);
		Intent msgIntent = new Intent(ReceivePushMessageActivity.MESSAGE_RECEIVED_ACTION);
		msgIntent.putExtra(ReceivePushMessageActivity.KEY_MESSAGE, msgText);
		msgIntent.setClass(context, ReceivePushMessageActivity.MessageReceiver.class);
		if (!PushUtil.isEmpty(extrasParam)) {
			try {
				// Malformed extras are dropped silently: the broadcast still goes out with the
				// message text but without KEY_EXTRAS.
				JSONObject extrasJson = new JSONObject(extrasParam);
				if (extrasJson.length() > 0) {
					msgIntent.putExtra(ReceivePushMessageActivity.KEY_EXTRAS, extrasParam);
				}
			} catch (JSONException e) {

			}
		}
		context.sendBroadcast(msgIntent);
	}
	
	
	
}
