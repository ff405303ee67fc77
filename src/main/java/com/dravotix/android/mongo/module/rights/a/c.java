package com.dravotix.android.mongo.module.rights.a;

import com.dravotix.android.mongo.service.models.ImageUrl;

import com.dravotix.android.mcore.e;
import com.dravotix.android.mongo.base.ad;

/** Model of FinishApplyActivity: where updatePicture stored the licence photo. */
public class c extends ad {
	public ImageUrl imageUrl;

	@Override
	public boolean doPacks(e resp, String service) {
		if ("updatePicture".equals(service)) {
			imageUrl = (ImageUrl) resp.getResponse();
		}
		return true;
	}
}
