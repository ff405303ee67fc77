package com.dravotix.android.mongo.module.obdmodule.f;

import com.dravotix.android.mcore.PanelResponse;
import com.dravotix.android.mongo.base.PanelViewModel;

/** Model of CarDetectGprsProgressActivity: the exam the box started (requestBriefDetect) and its state (checkDetectFinish). */
public class CarDetectGprsProgressModel extends PanelViewModel {
	public String examId;
	public com.dravotix.android.mongo.module.obdmodule.d.CheckDetectFinishModel checkDetectFinishModel;

	@Override
	public boolean doPacks(PanelResponse resp, String service) {
		if ("requestBriefDetect".equals(service)) {
			examId = (String) resp.getResponse();
		} else if ("checkDetectFinish".equals(service)) {
			checkDetectFinishModel = (com.dravotix.android.mongo.module.obdmodule.d.CheckDetectFinishModel) resp.getResponse();
		}
		return true;
	}
}
