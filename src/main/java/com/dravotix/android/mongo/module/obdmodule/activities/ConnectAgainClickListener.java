package com.dravotix.android.mongo.module.obdmodule.activities;

import android.app.Dialog;
import android.view.View;

import com.dravotix.android.mongo.R;

/** The connection Q&A dialog's right button (ConnectGprsDeviceActivity): closes it and connects again, as the screen's button does. */
final class ConnectAgainClickListener implements View.OnClickListener {
	private final ConnectGprsDeviceActivity activity;
	private final Dialog dialog;

	ConnectAgainClickListener(ConnectGprsDeviceActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.findViewById(R.id.page_connect_car_btn).performClick();
	}
}
