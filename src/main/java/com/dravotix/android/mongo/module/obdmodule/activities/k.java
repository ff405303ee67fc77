package com.dravotix.android.mongo.module.obdmodule.activities;

import java.util.TimerTask;

/** The box started no exam: the progress screen's exit message (no action). */
final class k extends TimerTask {
	private final CarDetectGprsProgressActivity activity;

	k(CarDetectGprsProgressActivity activity) {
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
