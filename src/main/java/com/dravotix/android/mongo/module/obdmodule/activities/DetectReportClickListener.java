package com.dravotix.android.mongo.module.obdmodule.activities;

import android.view.View;

/** CarDetectGprsResultActivity's report button. */
final class DetectReportClickListener implements View.OnClickListener {
	private final CarDetectGprsResultActivity activity;

	DetectReportClickListener(CarDetectGprsResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.reportBtn();
	}
}
