package com.dravotix.android.mongo.module.obdmodule.activities;

/** The exam is done: the progress shows its full value. */
final class DetectFinishedProgressTask extends DetectMessageTask {
	DetectFinishedProgressTask(CarDetectGprsProgressActivity activity) {
		super(activity, 1); // MessageUpdateProgress
	}
}
