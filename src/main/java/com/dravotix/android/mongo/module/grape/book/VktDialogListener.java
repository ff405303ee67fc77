package com.dravotix.android.mongo.module.grape.book;

import android.widget.EditText;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog;

/** The booking's mileage dialog: its entry starts with the mileage known; confirm saves the one typed on the car. */
class VktDialogListener implements GicCustomDialog.GicCustomDialogListener {
	private final BookOneActivity activity;

	VktDialogListener(BookOneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInitDown(int func) {
		activity.edit_vkt = (EditText) activity.vktDialog.findViewById(R.id.gic_dialog_vkt_edit);
	}

	@Override
	public void onNegativeClick(int func) {
		activity.vktDialog.dismiss();
	}

	@Override
	public void onPositiveClick(int func) {
		String vkt = activity.edit_vkt.getText().toString().trim();
		activity.vktDialog.dismiss();
		if (vkt.length() > 0) {
			activity.vkt = vkt;
			BookOneActivity.access$10(activity, vkt);
		}
	}
}
