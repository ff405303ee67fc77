package com.dravotix.android.mongo.controller.car;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;

import java.util.HashMap;

/**
 * Certifying a car page's car: "carInfo" (a UserVelModelInfo, sent only for a state containing "2"), else the car at
 * page "ItemNo" of the list the pages were made from (CXBUserCenter's); certificationVehicleInfo for it; the car pages
 * reload on RESULT_OK.
 */
public class BindingActivity extends CommonBaseActivity {
	private UserVelModelInfo car;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_binding);
		initTitleBar(R.string.title_member_auth, defaultLeftClickListener);
		car = (UserVelModelInfo) getIntent().getSerializableExtra("carInfo");
		if (car == null && getIntent().hasExtra("ItemNo")) {
			car = CXBUserCenter.getInstance().getUserVelModelInfoLists().get(getIntent().getIntExtra("ItemNo", 0));
		}
		((TextView) findViewById(R.id.binding_car_tv)).setText(car == null ? "" : car.velModels.velBrandName + " " + car.velModels.velModelName);
		findViewById(R.id.binding_confirm_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (car == null) {
			showToast("请先完善车辆信息");
			return;
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", CXBUserCenter.getInstance().getUser().userId);
		params.put("velAssetId", car.velModels.velAssetId);
		doTask("certificationVehicleInfo", params);
		showProgress();
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		if (token.method.equals("certificationVehicleInfo")) {
			dismissProgress();
			if (Boolean.TRUE.equals(baseViewModel.getResponse().getResponse())) {
				setResult(RESULT_OK);
				finish();
			} else {
				showToast("认证失败");
			}
		}
	}
}
