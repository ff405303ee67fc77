package com.dravotix.android.mongo.module.obdmodule.activities;

/** The exam is done: the progress shows its full value. */
final class j extends i {
	j(CarDetectGprsProgressActivity activity) {
		super(activity, 1); // MessageUpdateProgress
	}
}
