package com.dravotix.android.mongo.module.obdmodule.activities;

import android.app.Dialog;
import android.view.View;

/** The connection Q&A dialog's left button (ConnectGprsDeviceActivity): closes it. */
class DismissDialogClickListener implements View.OnClickListener {
	private final Dialog dialog;

	DismissDialogClickListener(ConnectGprsDeviceActivity activity, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
