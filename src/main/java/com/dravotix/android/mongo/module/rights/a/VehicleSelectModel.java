package com.dravotix.android.mongo.module.rights.a;

import com.dravotix.android.mongo.service.models.UserVelModelInfo;

import java.util.List;

import com.dravotix.android.mcore.PanelResponse;
import com.dravotix.android.mongo.base.PanelViewModel;

/** Model of VehicleSelectActivity: the user's cars from getUserVelModelInfo. */
@SuppressWarnings("unchecked")
public class VehicleSelectModel extends PanelViewModel {
	public List<UserVelModelInfo> userVelModelInfoList;

	@Override
	public boolean doPacks(PanelResponse resp, String service) {
		if ("getUserVelModelInfo".equals(service)) {
			userVelModelInfoList = (List<UserVelModelInfo>) resp.getResponse();
		}
		return true;
	}
}
