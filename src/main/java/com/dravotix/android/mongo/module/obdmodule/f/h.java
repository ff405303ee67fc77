package com.dravotix.android.mongo.module.obdmodule.f;

import com.dravotix.android.mcore.e;
import com.dravotix.android.mongo.base.ad;
import com.dravotix.android.mongo.module.obdmodule.d.k;

/** Model of ConnectingGprsDeviceActivity: the box's last online status (getDeviceOnlineStatu). */
public class h extends ad {
	public k onLineStatuModel;

	@Override
	public boolean doPacks(e resp, String service) {
		if ("getDeviceOnlineStatu".equals(service)) {
			onLineStatuModel = (k) resp.getResponse();
		}
		return true;
	}
}
