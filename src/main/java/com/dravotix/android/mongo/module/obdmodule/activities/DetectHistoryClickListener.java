package com.dravotix.android.mongo.module.obdmodule.activities;

import android.view.View;

/** CarDetectGprsActivity's title button: the past diagnoses. */
final class DetectHistoryClickListener implements View.OnClickListener {
	private final CarDetectGprsActivity activity;

	DetectHistoryClickListener(CarDetectGprsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		com.dravotix.android.spruce.a.ActivityRouter.xNext(activity, CarDetectGprsHistoryActivity.class, null, Integer.MIN_VALUE);
	}
}
