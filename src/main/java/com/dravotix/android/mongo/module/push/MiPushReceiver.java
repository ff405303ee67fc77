/*
 * Handles Xiaomi push callbacks for command results, notification arrival and notification taps. A
 * successful registration makes the client id the push alias. Each notification that arrives is
 * traced and announced on EventBus, and it is rebroadcast to
 * ReceivePushMessageActivity.MessageReceiver while that activity's isForeground flag is true. A
 * tap opens ReceivePushMessageActivity with the message text and its extras as a JSON string.
 */
package com.dravotix.android.mongo.module.push;

import android.content.Context;
import android.content.Intent;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.analytics.TraceContext;
import com.dravotix.android.mongo.event.ReceivedPushMessageEvent;
import com.dravotix.android.util.CXLogUtil;
import com.dravotix.cxj.library.util.CXTraceUtil;
import com.dravotix.cxj.repository.ClientAuthStub;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import de.greenrobot.event.EventBus;

import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class MiPushReceiver extends PushMessageReceiver {
	
	/**
	 * These fields are written only from onCommandResult; of them, only mRegId and mAlias are
	 * read, and only in log lines.
	 */
	private String mRegId;
	private String mAlias;
	private String mTopic;
	private String mStartTime;
	private String mEndTime;
	
	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
		String command = message.getCommand();
		System.out.println("onCommandResult is called. " + message.toString());
		// The first and second command arguments, or null when the argument list is absent or too
		// short; for example, a one-argument result leaves cmdArg2 null.
		String cmdArg1 = ((message.getCommandArguments() != null && message.getCommandArguments().size() > 0) ? message.getCommandArguments().get(0) : null);
	        String cmdArg2 = ((message.getCommandArguments() != null && message.getCommandArguments().size() > 1) ? message.getCommandArguments().get(1) : null);
	        if ("register".equals(command)) {
	            // A result code of 0 is taken as success; any other code leaves every field
	            // unchanged.
	            if (message.getResultCode() == 0L) {
	                mRegId = cmdArg1;
	                // Once registered, the client id from ClientAuthStub becomes the push alias,
	                // and the app-wide isRegistingPush flag is cleared.
	                String alias = ClientAuthStub.INSTANCE.getClientId();
	    		    MiPushClient.setAlias(context, alias, null);
	    		    MongoApplication.isRegistingPush = false;
	    		    CXLogUtil.d("MiPush", "push registered, Id：" + mRegId);
	            }
	        } else if ("set-alias".equals(command)) {
	            if (message.getResultCode() == 0L) {
	                mAlias = cmdArg1;
	                CXLogUtil.d("MiPush", "alias is set，alias：" + mAlias);
	            }
	        } else if ("unset-alias".equals(command)) {
	            if (message.getResultCode() == 0L) {
	                mAlias = cmdArg1;
	                // After a successful unset, the alias is set again to the current client id,
	                // so the device stays addressable by that alias.
	                MiPushClient.setAlias(context, ClientAuthStub.INSTANCE.getClientId(), null);
	                CXLogUtil.d("MiPush", "set alias failed, reset alias");
	            }
	        } else if ("subscribe-topic".equals(command)) {
	            if (message.getResultCode() == 0L) {
	                mTopic = cmdArg1;
	            }
	        } else if ("unsubscibe-topic".equals(command)) {
	            if (message.getResultCode() == 0L) {
	                mTopic =cmdArg1;
	            }
	        } else if ("accept-time".equals(command)) {
	            if (message.getResultCode() == 0L) {
	                // accept-time carries two arguments, stored as the start and end of the
	                // window.
	                mStartTime = cmdArg1;
	                mEndTime = cmdArg2;
	            }
	        } 
	}
	
	@Override
	public void onNotificationMessageArrived(Context context, MiPushMessage message) {
		super.onNotificationMessageArrived(context, message);
	    CXLogUtil.d("MiPush", "msgContent:" + message.getContent());
	    CXLogUtil.d("MiPush", "msgExtra:" + message.getExtra());

	    // Copies the extras map into a JSON object; an entry that fails is printed and skipped,
	    // and the other entries are still copied.
	    JSONObject jExtra = new JSONObject();
	    Set<Entry<String, String>> entrySet = message.getExtra().entrySet();
    	for (Entry<String, String> entry : entrySet) {
			try {
				jExtra.put(entry.getKey(), entry.getValue());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Tracing and the EventBus post run for every arrival, before the foreground check, so
		// they happen even when no broadcast follows.
		CXTraceUtil.INSTANCE.note(TraceContext.instance(), "push_received", jExtra.toString());
		EventBus.getDefault().post(new  ReceivedPushMessageEvent());
		
		if (!ReceivePushMessageActivity.isForeground) {
     		return;
    	}
		String msgText = message.getContent();
		String extrasParam = jExtra.toString();
		Intent msgIntent = new Intent(ReceivePushMessageActivity.MESSAGE_RECEIVED_ACTION);
		msgIntent.putExtra(ReceivePushMessageActivity.KEY_MESSAGE, msgText);
		// setClass makes the broadcast explicit, so only
		// ReceivePushMessageActivity.MessageReceiver gets it.
		msgIntent.setClass(context, ReceivePushMessageActivity.MessageReceiver.class);
		if (!PushUtil.isEmpty(extrasParam)) {
			try {
				// Re-parsing checks for keys: an empty extras map serializes to "{}", which has
				// length 0, so no KEY_EXTRAS is attached.
				JSONObject extrasJson = new JSONObject(extrasParam);
				if (extrasJson.length() > 0) {
					msgIntent.putExtra(ReceivePushMessageActivity.KEY_EXTRAS, extrasParam);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		context.sendBroadcast(msgIntent);
	}
	
	@Override
	public void onNotificationMessageClicked(Context context, MiPushMessage message) {
		super.onNotificationMessageClicked(context, message);
		CXLogUtil.d("MiPush", "user click to open the message");
		JSONObject jExtra = new JSONObject();
		Set<Entry<String, String>> entrySet = message.getExtra().entrySet();
    	for (Entry<String, String> entry : entrySet) {
			try {
				jExtra.put(entry.getKey(), entry.getValue());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		String msgText = message.getContent();
		String extrasParam = jExtra.toString();
		// The tap opens ReceivePushMessageActivity, whose onCreate reads the extras under the same
		// "extras" key to build a deep link.
		Intent notifyIntent = new Intent(context, ReceivePushMessageActivity.class);
		notifyIntent.putExtra(ReceivePushMessageActivity.KEY_MESSAGE, msgText);
		if (!PushUtil.isEmpty(extrasParam)) {
			try {
				JSONObject extrasJson = new JSONObject(extrasParam);
				if (extrasJson.length() > 0) {
					notifyIntent.putExtra(ReceivePushMessageActivity.KEY_EXTRAS, extrasParam);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// FLAG_ACTIVITY_NEW_TASK is required because a receiver's context is not an activity.
		notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(notifyIntent);
	}
	
}
