/*
 * Receives callbacks from the STOMP client and turns them into local effects. Each incoming JSON
 * message is stored as a chat message when messageType is 1, and as a notification otherwise. It
 * is then shown as a system notification or rebroadcast inside this app's own package, depending
 * on isNotify. Disconnects, errors and receipt timeouts go out through the same broadcast intent,
 * with a short Chinese text under "exception" instead of "message".
 */
package com.dravotix.message.client;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.dravotix.message.database.DBAccess;
import com.dravotix.message.stomp.listener.IClientMessageListener;
import com.dravotix.message.stomp.message.BaseStompMessage;
import com.dravotix.message.stomp.message.error.ErrorMessage;
import com.dravotix.message.stomp.message.receipt.ReceiptMessage;
import com.dravotix.message.utils.MyLog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageHandler implements IClientMessageListener {

    public static final String TAG = "PushMessageHandler";

    /**
     * A single intent is reused for every broadcast; each sender first removes the other extra, so
     * a broadcast carries at most one of "message" and "exception".
     */
    private Intent broadCastIntent;
    private Context appContext;
    private boolean isNotify;
    private Map<String, String> activityMap;
    private int largeIcon;
    private int smallIcon;

    /**
     * Leaves every field null; any callback that broadcasts or uses appContext needs the
     * five-argument constructor.
     */
    public PushMessageHandler() {

    }

    public PushMessageHandler(Context appContext, boolean isNotify, Map<String, String> activityMap, int largeIcon, int smallIcon) {
        this.isNotify = isNotify;
        this.appContext = appContext;
        this.activityMap = activityMap;
        this.largeIcon = largeIcon;
        this.smallIcon = smallIcon;
        broadCastIntent = new Intent("android.intent.action.BROADCAST");
        // Limits the action "android.intent.action.BROADCAST" to receivers in this package.
        broadCastIntent.setPackage(appContext.getPackageName());
    }

    @Override
    public void onMessageReceived(String message) {
        // Parse and class-loading failures are printed and not rethrown, so the client's listener
        // call returns normally.
        try {
            messageReceived(message);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDisconnect() {
        disconnect();
    }

    @Override
    public void onError(ErrorMessage errMsg) {
        error(errMsg);
    }

    @Override
    public void onConnected() {
        connected();
    }

    @Override
    public void onReConnect() {

    }

    @Override
    public void onDisconnectAbnormal() {
        MyLog.d(TAG, "onDisconnectAbnormal()");
    }

    @Override
    public void onReceiveReceipt(ReceiptMessage message) {
        receiveReceipt(message);
    }

    @Override
    public void onReceiptTimeOut(BaseStompMessage<?> message) {
        receiptTimeOut(message);
    }

    public void receiptTimeOut(BaseStompMessage<?> message) {
        broadCastIntent.removeExtra("message");
        broadCastIntent.putExtra("exception", "连接超时");
        appContext.sendBroadcast(broadCastIntent);
    }

    public void receiveReceipt(ReceiptMessage message) {

    }

    public void onHeartBeat() {

        // A heartbeat sends the intent with both extras removed.
        broadCastIntent.removeExtra("message");
        broadCastIntent.removeExtra("exception");
        appContext.sendBroadcast(broadCastIntent);

    }

    public void messageReceived(String message) throws JSONException, ClassNotFoundException, PackageManager.NameNotFoundException {
        // For example {"messageType":"2", ...} takes the notification branch, while "1" takes the
        // chat-message branch.
        JSONObject object = new JSONObject(message);
        String messageType = object.optString("messageType");
        // optString gives "" for a missing field. parseInt then throws NumberFormatException,
        // which onMessageReceived catches and prints.
        int type = Integer.parseInt(messageType);
        SCMessage msg = null;
        SCNotification notification = null;
        // 类型1为聊天消息，其余为通知
        if (type != 1) {
            // If this returns null, nothing is stored; when isNotify is set, the raw text is then
            // logged as an abnormal message.
            notification = SCNotification.notificationFromJSONObject(object);
            if (notification != null) {
                // Initialises the database before opening it, as PushClient's constructor also
                // does.
                DBAccess.initDB(appContext);
                DBAccess dbAccess = new DBAccess(false);
                dbAccess.replaceNotification(notification);
                dbAccess.closeDataBase();
            }

        } else {
            msg = SCMessage.messageFromJSONObject(object);
            if (msg != null) {
                DBAccess.initDB(appContext);
                DBAccess dbAccess = new DBAccess(false);
                dbAccess.replaceMessage(msg);
                dbAccess.closeDataBase();
            }
        }
        // When isNotify is set, only notifications are shown; a stored chat message then produces
        // neither a notification nor a broadcast.
        if (isNotify) {
            NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);

            if (notification != null) {
                String title = notification.title;
                String body = notification.content;
                Map<String, String> confing = SCNotification.parseCustomData(notification.customData);
                // markType from the notification's customData selects a class name in activityMap.
                // A missing or unknown markType gives an empty Intent. A name that fails to load
                // throws ClassNotFoundException after the record has already been stored.
                String markClass = activityMap.get(confing.get("markType"));
                Class<?> receiverClass = null;
                Intent receiverIntent = null;
                if (markClass == null) {
                    receiverIntent = new Intent();
                } else {
                    receiverClass = Class.forName(markClass);
                    receiverIntent = new Intent(appContext, receiverClass);
                }
                receiverIntent.putExtra("notificationId", notification.notificationId);
                // Using notificationId as the request code gives each notification its own
                // PendingIntent, and FLAG_UPDATE_CURRENT refreshes its extras when an id repeats;
                // FLAG_IMMUTABLE is added only from API 23.
                PendingIntent resultIntent = PendingIntent.getActivity(appContext, notification.notificationId, receiverIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
                Notification pushNotification = new NotificationCompat.Builder(appContext)
                    .setLargeIcon(BitmapFactory.decodeResource(appContext.getResources(), largeIcon))
                    .setSmallIcon(smallIcon)
                    .setTicker(title)
                    .setContentInfo("")
                    .setContentTitle(title)
                    .setContentText(body)
                    .setPriority(0)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                    .setContentIntent(resultIntent).build();
                // notify with a notificationId already on screen replaces that earlier
                // notification.
                manager.notify(notification.notificationId, pushNotification);
            } else {
                if (msg == null) {
                    MyLog.e(TAG, "收到异常消息：" + message);
                }
            }

        } else {
            broadCastIntent.removeExtra("exception");
            // Without isNotify the raw JSON is forwarded unchanged once it has been stored.
            broadCastIntent.putExtra("message", message);
            appContext.sendBroadcast(broadCastIntent);
        }
    }

    public void disconnect() {
        broadCastIntent.removeExtra("message");
        // Disconnect, error and receipt timeout differ only in the exception text they send.
        broadCastIntent.putExtra("exception", "连接失败");
        appContext.sendBroadcast(broadCastIntent);
    }

    public void connected() {
    }

    public void error(ErrorMessage errMsg) {
        broadCastIntent.removeExtra("message");
        broadCastIntent.putExtra("exception", "连接错误");
        appContext.sendBroadcast(broadCastIntent);
    }

}
