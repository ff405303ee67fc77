package com.dravotix.android.mongo.module.obdmodule.f;

import com.dravotix.android.mcore.e;
import com.dravotix.android.mongo.base.ad;

/** Model of CarDetectGprsProgressActivity: the exam the box started (requestBriefDetect) and its state (checkDetectFinish). */
public class c extends ad {
	public String examId;
	public com.dravotix.android.mongo.module.obdmodule.d.c checkDetectFinishModel;

	@Override
	public boolean doPacks(e resp, String service) {
		if ("requestBriefDetect".equals(service)) {
			examId = (String) resp.getResponse();
		} else if ("checkDetectFinish".equals(service)) {
			checkDetectFinishModel = (com.dravotix.android.mongo.module.obdmodule.d.c) resp.getResponse();
		}
		return true;
	}
}
