package com.dravotix.android.mongo.module.obdmodule.activities;

/** The box started no exam: the progress screen's exit message (no action), as {@link DetectMessageTask} sends it. */
final class DetectNotStartedTask extends DetectMessageTask {
	DetectNotStartedTask(CarDetectGprsProgressActivity activity) {
		super(activity);
	}
}
