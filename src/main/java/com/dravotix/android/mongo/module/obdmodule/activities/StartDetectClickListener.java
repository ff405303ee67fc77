package com.dravotix.android.mongo.module.obdmodule.activities;

import android.view.View;

/** CarDetectGprsActivity's detect button: the progress screen diagnoses the box handed to this screen. */
final class StartDetectClickListener implements View.OnClickListener {
	private final CarDetectGprsActivity activity;

	StartDetectClickListener(CarDetectGprsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new android.content.Intent(activity, CarDetectGprsProgressActivity.class).putExtra("obd_info_model", activity.obdInfoModel));
	}
}
