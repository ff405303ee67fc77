package com.dravotix.message.client;

/**
 * The app's callbacks for what PushBroadcastReceiver receives.
 */
public interface PushMessageListener {
    void onMessageReceived(SCMessage message);

    void onNotificationReceived(SCNotification notification);

    void onExceptionReceived(String exceptionMsg);
}
