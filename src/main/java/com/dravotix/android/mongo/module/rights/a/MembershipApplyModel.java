package com.dravotix.android.mongo.module.rights.a;

import com.dravotix.android.mcore.PanelResponse;
import com.dravotix.android.mongo.base.PanelViewModel;

/** Model of MembershipApplyActivity: the answers of certificationUserInfo and getBindSmsCode. */
public class MembershipApplyModel extends PanelViewModel {
	public boolean isSuccess;
	public boolean isGetCodeSuccess;

	@Override
	public boolean doPacks(PanelResponse resp, String service) {
		if ("certificationUserInfo".equals(service)) {
			isSuccess = Boolean.TRUE.equals(resp.getResponse());
		} else if ("getBindSmsCode".equals(service)) {
			isGetCodeSuccess = Boolean.TRUE.equals(resp.getResponse());
		}
		return true;
	}
}
