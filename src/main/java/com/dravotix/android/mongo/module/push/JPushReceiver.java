/*
 * Receives JPush broadcasts and handles each by its action string. On a connection intent it sets
 * the push alias to the client id and clears MongoApplication.isRegistingPush. Custom messages are
 * forwarded to ReceivePushMessageActivity.MessageReceiver, but only while that activity is in the
 * foreground. A received notification has its customData handed to SCNotification, is traced, and
 * raises a ReceivedPushMessageEvent on EventBus. An opened notification starts
 * ReceivePushMessageActivity with the message and its extras.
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

public class JPushReceiver extends BroadcastReceiver {

    public static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        CXLogUtil.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        CXLogUtil.e("alias", "cn.jpush.android.intent.CONNECTION   " + ClientAuthStub.INSTANCE.getClientId());

        // This check stands apart from the chain below, so a connection intent also reaches the
        // connected-state branch further down and is logged there too.
        if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            CXLogUtil.e("alias", "JPushInterface.setAlias(context, clientId, null);  -------- > " + ClientAuthStub.INSTANCE.getClientId());
            JPushInterface.setAlias(context, ClientAuthStub.INSTANCE.getClientId(), null);
            MongoApplication.isRegistingPush = false;
        }

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            bundle.getString("cn.jpush.android.REGISTRATION_ID");
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            CXLogUtil.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
            processCustomMessage(context, bundle);

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            CXLogUtil.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            // Bundle.getInt yields 0 when the key is absent.
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            CXLogUtil.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            String extra = bundle.getString("cn.jpush.android.EXTRA");
            // Starting from an empty object means that if parsing throws a JSONException, the
            // trace below still records "{}" rather than failing.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject = new JSONObject(extra);

                // optString yields an empty string when the extra JSON has no customData key.
                SCNotification.parseCustomData(jsonObject.optString("customData"));

            } catch (JSONException e) {
                e.printStackTrace();
            }
            CXTraceUtil.INSTANCE.note(TraceContext.instance(), "push_received", jsonObject.toString());
            CXLogUtil.d("Jpush", "收到极光推送");
            // The event is posted even when the extra JSON could not be parsed.
            EventBus.getDefault().post(new ReceivedPushMessageEvent());
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            CXLogUtil.d(TAG, "[MyReceiver] 用户点击打开了通知");
            String message = bundle.getString("cn.jpush.android.MESSAGE");
            String extraJson = bundle.getString("cn.jpush.android.EXTRA");
            //打开自定义的Activity
            Intent i = new Intent(context, ReceivePushMessageActivity.class);
            // NEW_TASK is required to start an activity from a receiver's non-activity context;
            // CLEAR_TOP reuses an existing instance and removes the activities above it.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra("message", message);
            // Extras are attached only when the string is non-empty and parses to an object with
            // at least one key. For example "{}" is dropped, and malformed JSON is dropped after
            // its stack trace is printed. The raw string is passed on, not the parsed object.
            if (!PushUtil.isEmpty(extraJson)) {
                try {
                    JSONObject extrasJson = new JSONObject(extraJson);
                    if (extrasJson.length() > 0) {
                        i.putExtra("extras", extraJson);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            context.startActivity(i);
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            CXLogUtil.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Defaults to false when the connection-change flag is missing.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            CXLogUtil.e(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            CXLogUtil.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    public static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // These two keys hold an int and a boolean, so they are read with the matching getter.
            // Any other non-string value read with getString prints as null.
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * 自定义消息只在应用处于前台时处理：
     * 发送广播，交给界面处理
     *
     * @param context current context
     * @param bundle  intent data
     */
    private void processCustomMessage(Context context, Bundle bundle) {
        // When the activity is not in the foreground the custom message is dropped without any
        // broadcast.
        if (ReceivePushMessageActivity.isForeground) {
            String message = bundle.getString("cn.jpush.android.MESSAGE");
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            Intent msgIntent = new Intent("com.dravotix.android.mongo.MESSAGE_RECEIVED_ACTION");
            msgIntent.putExtra("message", message);
            // setClass makes this an explicit broadcast delivered only to the nested
            // MessageReceiver.
            msgIntent.setClass(context, ReceivePushMessageActivity.MessageReceiver.class);
            if (!PushUtil.isEmpty(extras)) {
                try {
                    JSONObject extraJson = new JSONObject(extras);
                    // Same rule as for opened notifications: only a non-empty JSON object is
                    // passed on, and a parse failure is silently ignored.
                    if (extraJson.length() > 0) {
                        msgIntent.putExtra("extras", extras);
                    }
                } catch (JSONException e) {
                }
            }
            context.sendBroadcast(msgIntent);
        }
    }
}
