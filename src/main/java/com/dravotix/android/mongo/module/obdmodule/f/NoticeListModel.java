package com.dravotix.android.mongo.module.obdmodule.f;

import com.dravotix.android.mcore.PanelResponse;
import com.dravotix.android.mongo.base.PanelViewModel;
import com.dravotix.android.mongo.module.obdmodule.d.NoticeModel;

import java.util.List;

/** Model of NoticeListActivity: the box's notices to the user, and whether the last one tapped was marked read. */
public class NoticeListModel extends PanelViewModel {
	public List<NoticeModel> noticeModelList;
	public Boolean updateNoticeStatus;

	@SuppressWarnings("unchecked")
	@Override
	public boolean doPacks(PanelResponse resp, String service) {
		if ("getNoticeListbyUserId".equals(service)) {
			noticeModelList = (List<NoticeModel>) resp.getResponse();
		} else if ("updateNoticeStatus".equals(service)) {
			updateNoticeStatus = (Boolean) resp.getResponse();
		}
		return true;
	}
}
