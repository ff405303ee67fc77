package com.dravotix.android.mongo.module.obdmodule.activities;

import android.view.View;

/** CarDetectGprsActivity's title button: the past diagnoses. */
final class a_2 implements View.OnClickListener {
	private final CarDetectGprsActivity activity;

	a_2(CarDetectGprsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		com.dravotix.android.spruce.a.ActivityRouter.xNext(activity, CarDetectGprsHistoryActivity.class, null, Integer.MIN_VALUE);
	}
}
