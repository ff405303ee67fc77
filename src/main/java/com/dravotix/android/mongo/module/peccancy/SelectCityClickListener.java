package com.dravotix.android.mongo.module.peccancy;

import android.view.View;

import com.dravotix.android.spruce.a.ActivityRouter;

import java.util.HashMap;

/** A car page's city: picks the violation query city of that car (PeccancyCityActivity answers with result 18). */
class SelectCityClickListener implements View.OnClickListener {
	private final PeccancyActivity activity;

	SelectCityClickListener(PeccancyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.position = (Integer) v.getTag();
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("assetId", activity.presentModel.userVelModelInfoList.get(activity.position).velModels.velAssetId);
		ActivityRouter.xNext(activity, PeccancyCityActivity.class, param, 18);
	}
}
