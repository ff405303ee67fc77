package com.dravotix.android.mongo.module.obdmodule.f;

import com.dravotix.android.mcore.PanelResponse;
import com.dravotix.android.mongo.base.PanelViewModel;
import com.dravotix.android.mongo.module.obdmodule.d.BindUserModel;

/** Model of PageUnbindDeviceActivity: the box's bound user (getBindUser) and whether the box was unbound (unregisterDevice). */
public class PageUnbindDeviceModel extends PanelViewModel {
	public boolean isSuccesss;
	public boolean getUserSuccess;
	public BindUserModel bindUserModel;

	@Override
	public boolean doPacks(PanelResponse resp, String service) {
		if ("getBindUser".equals(service)) {
			bindUserModel = (BindUserModel) resp.getResponse();
			getUserSuccess = bindUserModel != null;
		} else if ("unregisterDevice".equals(service)) {
			isSuccesss = Boolean.TRUE.equals(resp.getResponse());
		}
		return true;
	}
}
