package com.dravotix.android.mongo.module.obdmodule.activities;

import java.util.TimerTask;

/** The exam is done: the progress shows its full value. */
final class j extends TimerTask {
	private final CarDetectGprsProgressActivity activity;

	j(CarDetectGprsProgressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.isFinishing()) {
			cancel();
			return;
		}
		activity.handler.sendEmptyMessage(1); // MessageUpdateProgress
		cancel();
	}
}
