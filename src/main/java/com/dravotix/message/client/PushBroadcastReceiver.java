/*
 * Receives push broadcasts that carry either JSON text in the message extra or error text in the
 * exception extra. The JSON's messageType picks the path: 1 builds an SCMessage and any other
 * number builds an SCNotification. The result goes to the shared static listener, is logged, and
 * is saved through a DBAccess opened and closed for that one write. The exception extra is checked
 * only when message is absent, and goes to the listener and the error log.
 */
package com.dravotix.message.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dravotix.message.database.DBAccess;
import com.dravotix.message.utils.MyLog;

import org.json.JSONObject;

public class PushBroadcastReceiver extends BroadcastReceiver {
    public static final String TAG = "PushBroadcastReceiver";

    public static final int IM_TYPE = 1;

    public static final int AD_TYPE = 2;

    public static final int PUSH_TYPE = 0;

    /**
     * Static, so one listener serves every receiver instance; when it is null, records are still
     * logged and stored.
     */
    public static PushMessageListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        SCMessage message;
        SCNotification notification;
        String text = intent.getStringExtra("message");
        String exception = intent.getStringExtra("exception");
        if (text != null) {
            try {
                JSONObject object = new JSONObject(text);
                // optString gives an empty string for a missing key, so parseInt throws
                // NumberFormatException, which the catch below logs together with the raw text.
                int type = Integer.parseInt(object.optString("messageType"));
                if (type == IM_TYPE) {
                    message = SCMessage.messageFromJSONObject(object);
                    // A null result from the parser skips the listener, the log and storage.
                    if (message != null) {
                        if (listener != null) {
                            listener.onMessageReceived(message);
                        }
                        MyLog.i(TAG, "receive message:" + message.toString());
                        // 存到本地数据库去
                        DBAccess.initDB(context);
                        final DBAccess db = new DBAccess(false);
                        db.replaceMessage(message);
                        db.closeDataBase();
                    }
                } else {
                    notification = SCNotification.notificationFromJSONObject(object);
                    if (notification != null) {
                        if (listener != null) {
                            listener.onNotificationReceived(notification);
                        }
                        MyLog.i(TAG, "receive notification:" + notification.toString());
                        // 存到本地数据库去
                        DBAccess.initDB(context);
                        final DBAccess db = new DBAccess(false);
                        db.replaceNotification(notification);
                        db.closeDataBase();
                    }
                }
            } catch (Exception e) {
                // Any failure ends here, including one from the listener or the database. Because
                // the listener runs before the write, a record may already have been delivered and
                // still not be saved.
                MyLog.e(TAG, "handle failed!msg:" + text + ", cause:" + e);
            }
        } else if (exception != null) {
            if (listener != null) {
                listener.onExceptionReceived(exception);
            }
            MyLog.e(TAG, "receive exception:" + exception);
        } else {
            MyLog.e(TAG, "receive null");
        }
    }

}
