package com.dravotix.android.mongo.module.peccancy.remind;

import com.dravotix.android.mcore.PanelResponse;
import com.dravotix.android.mongo.base.PanelViewModel;
import com.dravotix.android.mongo.service.models.PeccancyCity;

/** Model of PeccancyConfigActivity: the query city saved for the car. */
public class PeccancyConfigModel extends PanelViewModel {
	public PeccancyCity peccancyCity;

	@Override
	public boolean doPacks(PanelResponse resp, String service) {
		if ("getPeccancyCityInfoByAssertId".equals(service)) {
			peccancyCity = (PeccancyCity) resp.getResponse();
		}
		return true;
	}
}
