package com.dravotix.message.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dravotix.message.utils.MyLog;

/**
 * PushService's screen and connectivity receiver: when the screen comes on or a network comes up,
 * the push channel is checked (a heartbeat when connected, else a reconnect).
 */
public class StateBroadcastReceiver extends BroadcastReceiver {
    private final PushService service;

    public StateBroadcastReceiver(PushService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        MyLog.d(PushService.TAG, "state " + action);
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            service.reConnecteStomp();
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                service.reConnecteStomp();
            }
        }
    }
}
