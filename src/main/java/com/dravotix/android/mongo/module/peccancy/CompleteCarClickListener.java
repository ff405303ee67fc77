package com.dravotix.android.mongo.module.peccancy;

import android.view.View;

/** A car page's "complete the car" button: the car's plate, engine number and VIN. */
class CompleteCarClickListener implements View.OnClickListener {
	private final PeccancyActivity activity;

	CompleteCarClickListener(PeccancyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.complateCarInfo(v);
	}
}
