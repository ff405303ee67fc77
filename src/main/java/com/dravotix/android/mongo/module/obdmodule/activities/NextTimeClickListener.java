package com.dravotix.android.mongo.module.obdmodule.activities;

import android.view.View;

import java.util.HashMap;

/** ConfirmAddCarActivity's "next time": no car is bound now; the box's home page opens with the boxes and the screen closes. */
final class NextTimeClickListener implements View.OnClickListener {
	private final ConfirmAddCarActivity activity;

	NextTimeClickListener(ConfirmAddCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("obd_info_list", activity.obdInfoList);
		com.dravotix.android.spruce.a.ActivityRouter.xNext(activity, ObdHomeWebActivity.class, params, Integer.MIN_VALUE);
		activity.finish();
	}
}
