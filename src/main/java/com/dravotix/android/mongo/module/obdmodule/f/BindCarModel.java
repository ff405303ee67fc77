package com.dravotix.android.mongo.module.obdmodule.f;

import com.dravotix.android.mcore.PanelResponse;
import com.dravotix.android.mongo.base.PanelViewModel;

/** Model of the box's bind-a-car screens: whether bindCar succeeded. */
public class BindCarModel extends PanelViewModel {
	public boolean isSuccess;

	@Override
	public boolean doPacks(PanelResponse resp, String service) {
		if ("bindCar".equals(service)) {
			isSuccess = Boolean.TRUE.equals(resp.getResponse());
		}
		return true;
	}
}
