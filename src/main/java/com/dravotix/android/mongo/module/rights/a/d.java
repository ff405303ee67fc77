package com.dravotix.android.mongo.module.rights.a;

import com.dravotix.android.mcore.e;
import com.dravotix.android.mongo.base.ad;

/** Model of MembershipApplyActivity: the answers of certificationUserInfo and getBindSmsCode. */
public class d extends ad {
	public boolean isSuccess;
	public boolean isGetCodeSuccess;

	@Override
	public boolean doPacks(e resp, String service) {
		if ("certificationUserInfo".equals(service)) {
			isSuccess = Boolean.TRUE.equals(resp.getResponse());
		} else if ("getBindSmsCode".equals(service)) {
			isGetCodeSuccess = Boolean.TRUE.equals(resp.getResponse());
		}
		return true;
	}
}
