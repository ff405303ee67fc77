package com.dravotix.android.mongo.module.grape.book;

import com.dravotix.android.mongo.controller.grape.widget.GicCustomListDialog;
import com.dravotix.android.mongo.service.models.MaintPeriod;

/** The booking's day list: the day tapped is taken with its best free slot. */
class DateDialogListener implements GicCustomListDialog.CustomListDialogListener {
	private final BookOneActivity activity;

	DateDialogListener(BookOneActivity activity) {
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
		MaintPeriod day = (MaintPeriod) activity.periodAdapter.getItem(position);
		if (activity.getPeriodListFirstPosition(day.bookingTimeList) == null) {
			return;
		}
		activity.mp = day;
		activity.mt = activity.getPeriodListFirstPosition(day.bookingTimeList);
		activity.refreshDateUI();
		activity.dateDialog.dismiss();
	}
}
