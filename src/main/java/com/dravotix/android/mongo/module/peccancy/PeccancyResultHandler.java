package com.dravotix.android.mongo.module.peccancy;

import android.os.Handler;
import android.os.Message;

/** Hands Alipay's answer (what 1) to the result screen on the main thread. */
class PeccancyResultHandler extends Handler {
	private final PeccancyResultActivity activity;

	PeccancyResultHandler(PeccancyResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			activity.showPurchaseResult((String) msg.obj);
		}
	}
}
