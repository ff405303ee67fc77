/*
 * Callback that the notification center invokes directly, on the posting thread, for each
 * notification it delivers.
 */
package com.dravotix.android.mcore.core.notificationcenter;

public interface NotificationListener {

    void onNotificationReceived(SCNotificationCenter.DravotixNotification notification);
}
