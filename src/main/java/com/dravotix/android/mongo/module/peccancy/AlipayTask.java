package com.dravotix.android.mongo.module.peccancy;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/** Pays an Alipay order string off the main thread and posts the answer to the result screen's handler (what 1). */
class AlipayTask implements Runnable {
	private final PeccancyResultActivity activity;
	private final String payInfo;

	AlipayTask(PeccancyResultActivity activity, String payInfo) {
		this.activity = activity;
		this.payInfo = payInfo;
	}

	@Override
	public void run() {
		String result = new PayTask(activity).pay(payInfo);
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		activity.mHandler.sendMessage(msg);
	}
}
