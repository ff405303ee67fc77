package com.dravotix.android.mongo.module.obdmodule.activities;

import android.view.View;

/** CarDetectGprsResultActivity's report button. */
final class o implements View.OnClickListener {
	private final CarDetectGprsResultActivity activity;

	o(CarDetectGprsResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.reportBtn();
	}
}
