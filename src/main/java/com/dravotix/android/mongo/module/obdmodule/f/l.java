package com.dravotix.android.mongo.module.obdmodule.f;

import com.dravotix.android.mcore.e;
import com.dravotix.android.mongo.base.ad;

/** Model of the box's bind-a-car screens: whether bindCar succeeded. */
public class l extends ad {
	public boolean isSuccess;

	@Override
	public boolean doPacks(e resp, String service) {
		if ("bindCar".equals(service)) {
			isSuccess = Boolean.TRUE.equals(resp.getResponse());
		}
		return true;
	}
}
