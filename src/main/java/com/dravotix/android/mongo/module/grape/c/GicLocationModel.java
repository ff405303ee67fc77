package com.dravotix.android.mongo.module.grape.c;

import com.dravotix.android.mcore.e;
import com.dravotix.android.mongo.base.ad;
import com.dravotix.android.mongo.service.models.City;

import java.util.List;

/** Model of the booking's city page (GicMainLocationActivity): the cities that have maintenance dealers. */
public class GicLocationModel extends ad {
	public List<City> cities;

	@SuppressWarnings("unchecked")
	@Override
	public boolean doPacks(e resp, String service) {
		if ("getAllCities".equals(service)) {
			cities = (List<City>) resp.getResponse();
		}
		return true;
	}
}
