package com.dravotix.android.mongo.module.obdmodule.activities;

import com.dravotix.android.mongo.R;

/** The box came online (ConnectingGprsDeviceActivity, once the ring is full): says it is connected. */
final class ConnectSuccessTask implements Runnable {
	private final ConnectingGprsDeviceActivity activity;

	ConnectSuccessTask(ConnectingGprsDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.isFinishing()) {
			return;
		}
		activity.connectInfoTextView.setText(R.string.str_connect_device_success);
		activity.connectResultTextView.setText(R.string.str_connect_device_success_tip);
	}
}
