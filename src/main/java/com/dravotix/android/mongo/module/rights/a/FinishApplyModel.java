package com.dravotix.android.mongo.module.rights.a;

import com.dravotix.android.mongo.service.models.ImageUrl;

import com.dravotix.android.mcore.PanelResponse;
import com.dravotix.android.mongo.base.PanelViewModel;

/** Model of FinishApplyActivity: where updatePicture stored the licence photo. */
public class FinishApplyModel extends PanelViewModel {
	public ImageUrl imageUrl;

	@Override
	public boolean doPacks(PanelResponse resp, String service) {
		if ("updatePicture".equals(service)) {
			imageUrl = (ImageUrl) resp.getResponse();
		}
		return true;
	}
}
