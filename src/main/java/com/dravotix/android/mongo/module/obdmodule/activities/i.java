package com.dravotix.android.mongo.module.obdmodule.activities;

import java.util.TimerTask;

/** The exam is done: once the result has been up for a while, the progress screen's exit message (no action). */
class i extends TimerTask {
	private final CarDetectGprsProgressActivity activity;

	i(CarDetectGprsProgressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.isFinishing()) {
			cancel();
			return;
		}
		activity.handler.sendEmptyMessage(3); // MessageExitDetect
		cancel();
	}
}
