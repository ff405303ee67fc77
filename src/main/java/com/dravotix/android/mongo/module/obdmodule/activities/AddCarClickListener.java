package com.dravotix.android.mongo.module.obdmodule.activities;

import android.view.View;

import com.dravotix.android.mongo.module.vehicle.CarModule;

/** ConfirmAddCarActivity's "add a car": the app's car module adds one (type 105) and hands it back for request 301. */
final class AddCarClickListener implements View.OnClickListener {
	private final ConfirmAddCarActivity activity;

	AddCarClickListener(ConfirmAddCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		CarModule.request(activity, 105, null, 301);
	}
}
