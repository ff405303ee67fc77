package com.dravotix.android.mongo.module.obdmodule.f;

import com.dravotix.android.mcore.e;
import com.dravotix.android.mongo.base.ad;
import com.dravotix.android.mongo.module.obdmodule.d.h;

import java.util.List;

/** Model of NoticeListActivity: the box's notices to the user, and whether the last one tapped was marked read. */
public class j extends ad {
	public List<h> noticeModelList;
	public Boolean updateNoticeStatus;

	@SuppressWarnings("unchecked")
	@Override
	public boolean doPacks(e resp, String service) {
		if ("getNoticeListbyUserId".equals(service)) {
			noticeModelList = (List<h>) resp.getResponse();
		} else if ("updateNoticeStatus".equals(service)) {
			updateNoticeStatus = (Boolean) resp.getResponse();
		}
		return true;
	}
}
