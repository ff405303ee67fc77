package com.dravotix.android.mongo.module.peccancy;

import com.dravotix.android.mcore.e;
import com.dravotix.android.mongo.base.ad;

/** Model of PeccancyResultActivity: the Alipay order string of a renewed payment. */
public class PeccancyResultModel extends ad {
	public String payInfo;

	@Override
	public boolean doPacks(e resp, String service) {
		if ("payPeccancyOrder".equals(service)) {
			payInfo = (String) resp.getResponse();
		}
		return true;
	}
}
