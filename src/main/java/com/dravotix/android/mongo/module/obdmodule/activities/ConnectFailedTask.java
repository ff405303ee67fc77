package com.dravotix.android.mongo.module.obdmodule.activities;

import android.view.View;

import com.dravotix.android.mongo.R;

/**
 * The last poll's time is up (ConnectingGprsDeviceActivity): unless that poll found the box online,
 * says it could not connect and shows the button to the server settings.
 */
final class ConnectFailedTask implements Runnable {
	private final ConnectingGprsDeviceActivity activity;

	ConnectFailedTask(ConnectingGprsDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.isFinishing() || (activity.onLineStatuModel != null && activity.onLineStatuModel.getOnline() == 1)) {
			return;
		}
		activity.connectInfoTextView.setText(R.string.str_connect_device_failed);
		activity.connectResultTextView.setText(R.string.str_connect_device_failed_tip);
		activity.connectAgainButton.setVisibility(View.VISIBLE);
	}
}
