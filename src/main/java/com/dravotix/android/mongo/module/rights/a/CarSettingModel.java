package com.dravotix.android.mongo.module.rights.a;

import com.dravotix.android.mongo.service.models.UserVelModelInfo;

import java.util.List;

import com.dravotix.android.mcore.PanelResponse;
import com.dravotix.android.mongo.base.PanelViewModel;

/** Model of CarSettingActivity: whether setVelModel took the model, and the user's cars from getUserVelModelInfo. */
@SuppressWarnings("unchecked")
public class CarSettingModel extends PanelViewModel {
	public boolean isSetting;
	/** Set while a setVelModel request is out, so a second tap sends none. */
	public boolean isRequesting;
	public List<UserVelModelInfo> listsUserVelModelInfo;

	@Override
	public boolean doPacks(PanelResponse resp, String service) {
		if ("setVelModel".equals(service)) {
			isSetting = Boolean.TRUE.equals(resp.getResponse());
		} else if ("getUserVelModelInfo".equals(service)) {
			listsUserVelModelInfo = (List<UserVelModelInfo>) resp.getResponse();
		}
		return true;
	}
}
