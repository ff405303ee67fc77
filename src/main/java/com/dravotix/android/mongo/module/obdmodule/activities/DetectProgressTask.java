package com.dravotix.android.mongo.module.obdmodule.activities;

import java.util.TimerTask;

/** The diagnosis runs on: the progress creeps up by one a second, short of 100 until the box is done. */
final class DetectProgressTask extends TimerTask {
	private final CarDetectGprsProgressActivity activity;

	DetectProgressTask(CarDetectGprsProgressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.isFinishing()) {
			cancel();
			return;
		}
		if (activity.progressValue < 99) {
			activity.progressValue++;
		}
		activity.handler.sendEmptyMessage(1); // MessageUpdateProgress
	}
}
