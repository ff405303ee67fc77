package com.dravotix.android.mongo.module.peccancy;

import com.dravotix.android.mcore.PanelResponse;
import com.dravotix.android.mongo.base.PanelViewModel;
import com.dravotix.android.mongo.service.models.PeccancyListOrder;

import java.util.ArrayList;
import java.util.List;

/** Model of PeccancyOrderActivity: the page of orders last fetched and the Alipay order string of a payment. */
public class PeccancyOrderModel extends PanelViewModel {
	public List<PeccancyListOrder> peccancyOrderList = new ArrayList<PeccancyListOrder>();
	public String payInfo;

	@SuppressWarnings("unchecked")
	@Override
	public boolean doPacks(PanelResponse resp, String service) {
		if ("queryPeccancyOrder".equals(service)) {
			List<PeccancyListOrder> page = (List<PeccancyListOrder>) resp.getResponse();
			peccancyOrderList = page == null ? new ArrayList<PeccancyListOrder>() : page;
		} else if ("payPeccancyOrder".equals(service)) {
			payInfo = (String) resp.getResponse();
		}
		return true;
	}
}
