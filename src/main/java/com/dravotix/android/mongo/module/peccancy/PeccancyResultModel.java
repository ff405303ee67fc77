package com.dravotix.android.mongo.module.peccancy;

import com.dravotix.android.mcore.PanelResponse;
import com.dravotix.android.mongo.base.PanelViewModel;

/** Model of PeccancyResultActivity: the Alipay order string of a renewed payment. */
public class PeccancyResultModel extends PanelViewModel {
	public String payInfo;

	@Override
	public boolean doPacks(PanelResponse resp, String service) {
		if ("payPeccancyOrder".equals(service)) {
			payInfo = (String) resp.getResponse();
		}
		return true;
	}
}
