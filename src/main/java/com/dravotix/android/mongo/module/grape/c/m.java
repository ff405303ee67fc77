package com.dravotix.android.mongo.module.grape.c;

import com.dravotix.android.mcore.e;
import com.dravotix.android.mongo.base.ad;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;

/** Model of the booking's start (GicStartActivity): the user's default car. */
public class m extends ad {
	public UserVelModelInfo defaultVelModelForCxb_v23;

	@SuppressWarnings("unchecked")
	@Override
	public boolean doPacks(e resp, String service) {
		if ("getUserDefaultVelModelInfo_V23".equals(service)) {
			defaultVelModelForCxb_v23 = (UserVelModelInfo) resp.getResponse();
		}
		return true;
	}
}
