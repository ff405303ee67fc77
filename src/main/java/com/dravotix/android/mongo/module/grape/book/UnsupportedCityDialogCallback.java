package com.dravotix.android.mongo.module.grape.book;

import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog;

/** "The located city has no dealer": confirm picks another city. */
class UnsupportedCityDialogCallback implements GicCustomDialog.DialogCallBack {
	private final BookOneActivity activity;
	private final String city;

	UnsupportedCityDialogCallback(BookOneActivity activity, String city) {
		this.activity = activity;
		this.city = city;
	}

	@Override
	public void onInitDown(GicCustomDialog dialog) {
		((TextView) dialog.findViewById(R.id.gic_tv_message)).setText(city + "暂未开通保养预约，请选择其他城市");
		((TextView) dialog.findViewById(R.id.gic_dialog_confirm)).setText("选择城市");
	}

	@Override
	public void callBack(int resultCode) {
		if (resultCode == YES) {
			activity.goToSelectCity();
		}
	}
}
