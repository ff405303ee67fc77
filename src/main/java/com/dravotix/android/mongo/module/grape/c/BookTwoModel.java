package com.dravotix.android.mongo.module.grape.c;

import com.dravotix.android.mcore.PanelResponse;
import com.dravotix.android.mongo.base.PanelViewModel;
import com.dravotix.android.mongo.service.models.OrderConfirmForCXB;
import com.dravotix.android.mongo.service.models.PlateNumberPrefix;

/** Model of the booking's second step (BookTwoActivity): the plate prefixes and the booked order. */
public class BookTwoModel extends PanelViewModel {
	public PlateNumberPrefix plateNumberPrefix;
	public OrderConfirmForCXB orderConfirmForCXB;

	@SuppressWarnings("unchecked")
	@Override
	public boolean doPacks(PanelResponse resp, String service) {
		if ("getPlateNumberPrefix".equals(service)) {
			plateNumberPrefix = (PlateNumberPrefix) resp.getResponse();
		} else if ("commitOrderForCXB".equals(service)) {
			orderConfirmForCXB = (OrderConfirmForCXB) resp.getResponse();
		}
		return true;
	}
}
