package com.dravotix.android.mongo.module.peccancy;

import com.dravotix.android.mcore.PanelResponse;
import com.dravotix.android.mongo.base.PanelViewModel;

/** Model of PeccancyReservationActivity: the order created and the Alipay order string of its payment. */
public class PeccancyReservationModel extends PanelViewModel {
	public String orderCode;
	public String payInfo;

	@Override
	public boolean doPacks(PanelResponse resp, String service) {
		if ("createPeccancyOrder".equals(service)) {
			orderCode = (String) resp.getResponse();
		} else if ("payPeccancyOrder".equals(service)) {
			payInfo = (String) resp.getResponse();
		}
		return true;
	}
}
