package com.dravotix.android.mongo.module.obdmodule.f;

import com.dravotix.android.mcore.PanelResponse;
import com.dravotix.android.mongo.base.PanelViewModel;
import com.dravotix.android.mongo.module.obdmodule.d.h;

import java.util.List;

/** Model of NoticeListActivity: the box's notices to the user, and whether the last one tapped was marked read. */
public class j extends PanelViewModel {
	public List<h> noticeModelList;
	public Boolean updateNoticeStatus;

	@SuppressWarnings("unchecked")
	@Override
	public boolean doPacks(PanelResponse resp, String service) {
		if ("getNoticeListbyUserId".equals(service)) {
			noticeModelList = (List<h>) resp.getResponse();
		} else if ("updateNoticeStatus".equals(service)) {
			updateNoticeStatus = (Boolean) resp.getResponse();
		}
		return true;
	}
}
