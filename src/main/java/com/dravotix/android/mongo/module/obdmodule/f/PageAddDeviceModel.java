package com.dravotix.android.mongo.module.obdmodule.f;

import com.dravotix.android.mcore.PanelResponse;
import com.dravotix.android.mongo.base.PanelViewModel;
import com.dravotix.android.mongo.module.obdmodule.d.ObdInfoModel;

/** Model of PageAddDeviceActivity: the box the server registered for the scanned SN, and the request's error code (0 on success). */
public class PageAddDeviceModel extends PanelViewModel {
	public int errorCode = -1;
	public ObdInfoModel obdInfoModel;

	@Override
	public boolean doPacks(PanelResponse resp, String service) {
		if ("registerDevice".equals(service)) {
			errorCode = resp.getCode();
			obdInfoModel = (ObdInfoModel) resp.getResponse();
		}
		return true;
	}
}
