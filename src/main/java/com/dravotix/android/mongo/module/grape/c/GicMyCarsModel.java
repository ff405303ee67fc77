package com.dravotix.android.mongo.module.grape.c;

import com.dravotix.android.mcore.PanelResponse;
import com.dravotix.android.mongo.base.PanelViewModel;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;

import java.util.List;

/** Model of the booking's car list (GicMainMyCarsActivity): the user's cars. */
public class GicMyCarsModel extends PanelViewModel {
	public List<UserVelModelInfo> userVelModelInfoList;

	@SuppressWarnings("unchecked")
	@Override
	public boolean doPacks(PanelResponse resp, String service) {
		if ("getUserVelModelInfo".equals(service)) {
			userVelModelInfoList = (List<UserVelModelInfo>) resp.getResponse();
		}
		return true;
	}
}
