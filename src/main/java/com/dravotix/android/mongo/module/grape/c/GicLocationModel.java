package com.dravotix.android.mongo.module.grape.c;

import com.dravotix.android.mcore.PanelResponse;
import com.dravotix.android.mongo.base.PanelViewModel;
import com.dravotix.android.mongo.service.models.City;

import java.util.List;

/** Model of the booking's city page (GicMainLocationActivity): the cities that have maintenance dealers. */
public class GicLocationModel extends PanelViewModel {
	public List<City> cities;

	@SuppressWarnings("unchecked")
	@Override
	public boolean doPacks(PanelResponse resp, String service) {
		if ("getAllCities".equals(service)) {
			cities = (List<City>) resp.getResponse();
		}
		return true;
	}
}
