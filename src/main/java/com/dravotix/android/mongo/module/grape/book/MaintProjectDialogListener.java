package com.dravotix.android.mongo.module.grape.book;

import com.dravotix.android.mongo.controller.grape.widget.GicCustomListDialog;

/** The package's item list: only read, any button closes it. */
class MaintProjectDialogListener implements GicCustomListDialog.CustomListDialogListener {
	private final BookOneActivity activity;

	MaintProjectDialogListener(BookOneActivity activity) {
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
	}
}
