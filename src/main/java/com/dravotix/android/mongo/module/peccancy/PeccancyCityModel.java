package com.dravotix.android.mongo.module.peccancy;

import com.dravotix.android.mcore.PanelResponse;
import com.dravotix.android.mongo.base.PanelViewModel;
import com.dravotix.android.mongo.service.models.PeccancyCity;

import java.util.List;

/** Model of PeccancyCityActivity: every city the violation query serves, and the hot ones and the listed ones the screen sorts out of them. */
public class PeccancyCityModel extends PanelViewModel {
	public List<PeccancyCity> totalCityList;
	public List<PeccancyCity> hotCityList;
	public List<PeccancyCity> cityList;

	@SuppressWarnings("unchecked")
	@Override
	public boolean doPacks(PanelResponse resp, String service) {
		if ("getPeccancyCityList".equals(service)) {
			totalCityList = (List<PeccancyCity>) resp.getResponse();
		}
		return true;
	}
}
