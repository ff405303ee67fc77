package com.dravotix.android.mongo.controller.car;


import com.dravotix.android.mongo.controller.peccancy.PeccancyActivity;
import com.dravotix.android.mongo.controller.peccancy.SelectModel;
import com.dravotix.android.mongo.service.models.PeccancyCity;
import com.dravotix.android.mongo.service.models.VehicleInfo;

/**
 * A car page's violations: the car's plate ("carno"), its engine and frame numbers and city ("result", a
 * VehicleInfo) are queried at once, as the violation form does on submit.
 */
public class RegulationActivity extends PeccancyActivity {

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		String carNo = getIntent().getStringExtra("carno");
		VehicleInfo info = (VehicleInfo) getIntent().getSerializableExtra("result");
		if (carNo == null || carNo.length() < 2 || info == null) {
			return;
		}
		SelectModel model = new SelectModel();
		model.carBrand = carNo.substring(0, 1);
		model.carNo = carNo.substring(1);
		model.engineNo = info.engineNo;
		model.frameNo = info.frameNo;
		model.peccancyCity = new PeccancyCity();
		model.peccancyCity.cityCode = info.cityCode;
		model.peccancyCity.cityName = info.cityName;
		query(model);
	}
}
