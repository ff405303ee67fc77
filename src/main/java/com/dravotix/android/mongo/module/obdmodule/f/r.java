package com.dravotix.android.mongo.module.obdmodule.f;

import com.dravotix.android.mcore.e;
import com.dravotix.android.mongo.base.ad;
import com.dravotix.android.mongo.module.obdmodule.d.d;

/** Model of PageUnbindDeviceActivity: the box's bound user (getBindUser) and whether the box was unbound (unregisterDevice). */
public class r extends ad {
	public boolean isSuccesss;
	public boolean getUserSuccess;
	public d bindUserModel;

	@Override
	public boolean doPacks(e resp, String service) {
		if ("getBindUser".equals(service)) {
			bindUserModel = (d) resp.getResponse();
			getUserSuccess = bindUserModel != null;
		} else if ("unregisterDevice".equals(service)) {
			isSuccesss = Boolean.TRUE.equals(resp.getResponse());
		}
		return true;
	}
}
