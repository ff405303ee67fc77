package com.dravotix.android.mongo.module.obdmodule.f;

import com.dravotix.android.mcore.PanelResponse;
import com.dravotix.android.mongo.base.PanelViewModel;
import com.dravotix.android.mongo.module.obdmodule.d.k;

/**
 * Model of PageDeviceInfoActivity and ObdOtaActivity (a GPRS box's firmware): the offered firmware (checkUpgrade),
 * the box's online state (getDeviceOnlineStatu), the upgrade command's id (upgradeDevice) and its state (checkUpgradeResult).
 */
public class m extends PanelViewModel {
	public boolean isSuccess;
	public com.dravotix.android.mongo.module.obdmodule.d.e checkUpgradeModel;
	public com.dravotix.android.mongo.module.obdmodule.d.f checkUpgradeResultModel;
	public k onLineStatuModel;
	public long upgradeResult;

	@Override
	public boolean doPacks(PanelResponse resp, String service) {
		isSuccess = resp.getCode() == 0;
		if ("checkUpgrade".equals(service)) {
			checkUpgradeModel = (com.dravotix.android.mongo.module.obdmodule.d.e) resp.getResponse();
		} else if ("checkUpgradeResult".equals(service)) {
			checkUpgradeResultModel = (com.dravotix.android.mongo.module.obdmodule.d.f) resp.getResponse();
		} else if ("getDeviceOnlineStatu".equals(service)) {
			onLineStatuModel = (k) resp.getResponse();
		} else if ("upgradeDevice".equals(service)) {
			upgradeResult = resp.getResponse() == null ? 0 : ((Number) resp.getResponse()).longValue();
		}
		return true;
	}
}
