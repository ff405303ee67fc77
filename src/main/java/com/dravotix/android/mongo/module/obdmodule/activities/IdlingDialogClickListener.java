package com.dravotix.android.mongo.module.obdmodule.activities;

import android.app.Dialog;

/** The idling dialog's one button (ConnectGprsDeviceActivity): closes it, as DismissDialogClickListener does. */
final class IdlingDialogClickListener extends DismissDialogClickListener {

	IdlingDialogClickListener(ConnectGprsDeviceActivity activity, Dialog dialog) {
		super(activity, dialog);
	}
}
