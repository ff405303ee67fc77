package com.dravotix.android.mongo.module.grape.book;

/** Shown after the mileage dialog has opened: its entry holds the mileage known, ready to be typed over. */
class VktPrefillRunnable implements Runnable {
	private final BookOneActivity activity;

	VktPrefillRunnable(BookOneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.edit_vkt != null && activity.vkt != null && !"-1".equals(activity.vkt)) {
			activity.edit_vkt.setText(activity.vkt);
			activity.edit_vkt.setSelection(activity.vkt.length());
		}
	}
}
