package com.dravotix.android.mongo.module.obdmodule.activities;

import android.view.View;

/** CarDetectGprsResultActivity's title button: the past diagnoses. */
final class ResultHistoryClickListener implements View.OnClickListener {
	private final CarDetectGprsResultActivity activity;

	ResultHistoryClickListener(CarDetectGprsResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		com.dravotix.android.spruce.a.ActivityRouter.xNext(activity, CarDetectGprsHistoryActivity.class, null, Integer.MIN_VALUE);
	}
}
