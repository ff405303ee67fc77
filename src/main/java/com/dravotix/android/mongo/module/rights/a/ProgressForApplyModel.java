package com.dravotix.android.mongo.module.rights.a;

import com.dravotix.android.mongo.service.models.ErrorMessage;
import com.dravotix.android.mongo.base.PanelViewModel;

/** Model of ProgressForApplyActivity: why the certification failed (certificationResultInfo). */
public class ProgressForApplyModel extends PanelViewModel {
	public ErrorMessage errorMessage;

	@Override
	public boolean doPacks(com.dravotix.android.mcore.PanelResponse resp, String service) {
		if ("certificationResultInfo".equals(service)) {
			errorMessage = (ErrorMessage) resp.getResponse();
		}
		return true;
	}
}
