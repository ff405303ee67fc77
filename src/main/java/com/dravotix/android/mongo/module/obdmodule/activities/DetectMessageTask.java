package com.dravotix.android.mongo.module.obdmodule.activities;

import java.util.TimerTask;

/**
 * The exam is done: once the result has been up for a while, the progress screen's exit message (no action).
 * Sends its one message to the progress screen once (DetectFinishedProgressTask and DetectNotStartedTask send theirs the same way).
 */
class DetectMessageTask extends TimerTask {
	private final CarDetectGprsProgressActivity activity;
	private final int message;

	DetectMessageTask(CarDetectGprsProgressActivity activity) {
		this(activity, 3); // MessageExitDetect
	}

	DetectMessageTask(CarDetectGprsProgressActivity activity, int message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		if (activity.isFinishing()) {
			cancel();
			return;
		}
		activity.handler.sendEmptyMessage(message);
		cancel();
	}
}
