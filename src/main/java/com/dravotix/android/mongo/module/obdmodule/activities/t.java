package com.dravotix.android.mongo.module.obdmodule.activities;

import android.app.Dialog;
import android.view.View;

/** The idling dialog's one button (ConnectGprsDeviceActivity): closes it. */
final class t implements View.OnClickListener {
	private final Dialog dialog;

	t(ConnectGprsDeviceActivity activity, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
