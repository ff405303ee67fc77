package com.dravotix.android.mongo.module.grape.book;

import com.dravotix.android.mongo.controller.grape.widget.GicCustomListDialog;
import com.dravotix.android.mongo.service.models.MaintTime;

/** The booking's slot list of the chosen day: a free slot tapped is taken. */
class TimeDialogListener implements GicCustomListDialog.CustomListDialogListener {
	private final BookOneActivity activity;

	TimeDialogListener(BookOneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInitDown(int func) {
	}

	@Override
	public void onNegativeClick(int func) {
	}

	@Override
	public void onPositiveClick(int func) {
	}

	@Override
	public void dialogItemClick(int func, int position) {
		MaintTime time = (MaintTime) activity.timeListAdapter.getItem(position);
		if ("0".equals(time.workStationAvailable)) {
			return;
		}
		activity.mt = time;
		activity.refreshDateUI();
		activity.timeDialog.dismiss();
	}
}
