package com.dravotix.android.mongo.module.rights.a;

import com.dravotix.android.mongo.service.models.RecognizeInfo;

import com.dravotix.android.mcore.PanelResponse;
import com.dravotix.android.mongo.base.PanelViewModel;

/** Model of the licence-photo screens (AnalyzeCertificate, AnalyzeFailed): what recognizerLicense read from the photo. */
public class RecognizeLicenseModel extends PanelViewModel {
	public RecognizeInfo recognizeInfo;

	@Override
	public boolean doPacks(PanelResponse resp, String service) {
		if ("recognizerLicense".equals(service)) {
			recognizeInfo = (RecognizeInfo) resp.getResponse();
		}
		return true;
	}
}
