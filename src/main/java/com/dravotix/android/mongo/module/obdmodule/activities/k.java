package com.dravotix.android.mongo.module.obdmodule.activities;

/** The box started no exam: the progress screen's exit message (no action), as {@link i} sends it. */
final class k extends i {
	k(CarDetectGprsProgressActivity activity) {
		super(activity);
	}
}
