package com.dravotix.android.mongo.module.obdmodule.f;

import com.dravotix.android.mcore.e;
import com.dravotix.android.mongo.base.ad;
import com.dravotix.android.mongo.module.obdmodule.d.j;

/** Model of PageAddDeviceActivity: the box the server registered for the scanned SN, and the request's error code (0 on success). */
public class o extends ad {
	public int errorCode = -1;
	public j obdInfoModel;

	@Override
	public boolean doPacks(e resp, String service) {
		if ("registerDevice".equals(service)) {
			errorCode = resp.getCode();
			obdInfoModel = (j) resp.getResponse();
		}
		return true;
	}
}
