package com.dravotix.android.mongo.module.grape.c;

import com.dravotix.android.mcore.PanelResponse;
import com.dravotix.android.mongo.base.PanelViewModel;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;

/** Model of the booking's start (GicStartActivity): the user's default car. */
public class GicStartModel extends PanelViewModel {
	public UserVelModelInfo defaultVelModelForCxb_v23;

	@SuppressWarnings("unchecked")
	@Override
	public boolean doPacks(PanelResponse resp, String service) {
		if ("getUserDefaultVelModelInfo_V23".equals(service)) {
			defaultVelModelForCxb_v23 = (UserVelModelInfo) resp.getResponse();
		}
		return true;
	}
}
