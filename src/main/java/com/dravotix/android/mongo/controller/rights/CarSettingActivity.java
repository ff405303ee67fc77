package com.dravotix.android.mongo.controller.rights;

import android.os.Bundle;
import android.view.View;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.controller.velinfo.velsetting.VelSettingActivity;
import com.dravotix.android.mcore.mvvm.appbase.Route;

import java.util.HashMap;

/**
 * 选择车型 in the membership flow: "next" opens the car model settings (VelSettingActivity) for the car
 * being certified, as CarForMemberActivity's add button does.
 */
public class CarSettingActivity extends CommonBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_setting);
		initTitleBar(R.string.title_member_auth, defaultLeftClickListener);
		findViewById(R.id.car_setting_next_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		nextStep();
	}

	private void nextStep() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("from", "carForMemberActivity");
		Route.route().nextController(this, VelSettingActivity.class.getName(), params, Route.WITHOUT_RESULTCODE, null);
		finish();
	}
}
