package com.dravotix.android.mongo.module.obdmodule.activities;

import com.dravotix.android.mongo.widget.dashedcircularprogress.DashedCircularProgress;

/** ConnectingGprsDeviceActivity's progress ring: its number follows the ring's value. */
final class ProgressValueChangeListener implements DashedCircularProgress.OnValueChangeListener {
	private final ConnectingGprsDeviceActivity activity;

	ProgressValueChangeListener(ConnectingGprsDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onValueChange(float value) {
		activity.numbers.setText(String.valueOf((int) value));
	}
}
