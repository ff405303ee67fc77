package com.dravotix.android.mongo.module.obdmodule.f;

import com.dravotix.android.mcore.PanelResponse;
import com.dravotix.android.mongo.base.PanelViewModel;
import com.dravotix.android.mongo.module.obdmodule.d.OnlineStatusModel;

/**
 * Model of PageDeviceInfoActivity and ObdOtaActivity (a GPRS box's firmware): the offered firmware (checkUpgrade),
 * the box's online state (getDeviceOnlineStatu), the upgrade command's id (upgradeDevice) and its state (checkUpgradeResult).
 */
public class ObdUpgradeModel extends PanelViewModel {
	public boolean isSuccess;
	public com.dravotix.android.mongo.module.obdmodule.d.CheckUpgradeModel checkUpgradeModel;
	public com.dravotix.android.mongo.module.obdmodule.d.CheckUpgradeResultModel checkUpgradeResultModel;
	public OnlineStatusModel onLineStatuModel;
	public long upgradeResult;

	@Override
	public boolean doPacks(PanelResponse resp, String service) {
		isSuccess = resp.getCode() == 0;
		if ("checkUpgrade".equals(service)) {
			checkUpgradeModel = (com.dravotix.android.mongo.module.obdmodule.d.CheckUpgradeModel) resp.getResponse();
		} else if ("checkUpgradeResult".equals(service)) {
			checkUpgradeResultModel = (com.dravotix.android.mongo.module.obdmodule.d.CheckUpgradeResultModel) resp.getResponse();
		} else if ("getDeviceOnlineStatu".equals(service)) {
			onLineStatuModel = (OnlineStatusModel) resp.getResponse();
		} else if ("upgradeDevice".equals(service)) {
			upgradeResult = resp.getResponse() == null ? 0 : ((Number) resp.getResponse()).longValue();
		}
		return true;
	}
}
