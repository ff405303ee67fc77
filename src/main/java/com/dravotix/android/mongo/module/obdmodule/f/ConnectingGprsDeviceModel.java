package com.dravotix.android.mongo.module.obdmodule.f;

import com.dravotix.android.mcore.PanelResponse;
import com.dravotix.android.mongo.base.PanelViewModel;
import com.dravotix.android.mongo.module.obdmodule.d.OnlineStatusModel;

/** Model of ConnectingGprsDeviceActivity: the box's last online status (getDeviceOnlineStatu). */
public class ConnectingGprsDeviceModel extends PanelViewModel {
	public OnlineStatusModel onLineStatuModel;

	@Override
	public boolean doPacks(PanelResponse resp, String service) {
		if ("getDeviceOnlineStatu".equals(service)) {
			onLineStatuModel = (OnlineStatusModel) resp.getResponse();
		}
		return true;
	}
}
