/*
 * Receives JPush callbacks; its only override, for custom messages, just defers to the base
 * JPushMessageReceiver.
 */
package com.dravotix.android.mongo.module.push;

import android.content.Context;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.service.JPushMessageReceiver;

public class MyJPushReceiver extends JPushMessageReceiver{
	private static final String TAG = "MyJPush";
	
	@Override
	public void onMessage(Context context, CustomMessage customMessage) {
		super.onMessage(context, customMessage);
	}
}
