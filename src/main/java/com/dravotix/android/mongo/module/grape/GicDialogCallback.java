package com.dravotix.android.mongo.module.grape;

import com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog;

/** The city page's first-visit tip: once read, it is not shown again. */
class GicDialogCallback implements GicCustomDialog.DialogCallBack {
	private final GicMainLocationActivity activity;

	GicDialogCallback(GicMainLocationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callBack(int resultCode) {
		activity.setGICLocationAccessState(false);
	}
}
