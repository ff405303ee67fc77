package com.dravotix.android.mongo.module.peccancy.remind;

import com.dravotix.android.mcore.e;
import com.dravotix.android.mongo.base.ad;
import com.dravotix.android.mongo.service.models.PeccancyCity;

/** Model of PeccancyConfigActivity: the query city saved for the car. */
public class PeccancyConfigModel extends ad {
	public PeccancyCity peccancyCity;

	@Override
	public boolean doPacks(e resp, String service) {
		if ("getPeccancyCityInfoByAssertId".equals(service)) {
			peccancyCity = (PeccancyCity) resp.getResponse();
		}
		return true;
	}
}
