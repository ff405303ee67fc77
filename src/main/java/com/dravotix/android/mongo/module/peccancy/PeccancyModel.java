package com.dravotix.android.mongo.module.peccancy;

import com.dravotix.android.mcore.PanelResponse;
import com.dravotix.android.mongo.base.PanelViewModel;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.service.models.PeccancyCity;
import com.dravotix.android.mongo.service.models.PeccancyVaildAndCouponInfo;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;

import java.util.List;

/** Model of PeccancyActivity: the user's cars, the violations of the car shown and its query city. */
public class PeccancyModel extends PanelViewModel {
	public List<UserVelModelInfo> userVelModelInfoList;
	public PeccancyVaildAndCouponInfo peccancyInfo;
	public PeccancyCity peccancyCity;

	@SuppressWarnings("unchecked")
	@Override
	public boolean doPacks(PanelResponse resp, String service) {
		if ("getUserVelModelInfo".equals(service)) {
			userVelModelInfoList = (List<UserVelModelInfo>) resp.getResponse();
			// The screen reads the cars back from the user cache after a child screen returns.
			CXBUserCenter.getInstance().setUserVelModelInfoLists(userVelModelInfoList);
		} else if ("queryPeccancyInfo".equals(service)) {
			peccancyInfo = (PeccancyVaildAndCouponInfo) resp.getResponse();
		} else if ("getPeccancyCityInfoByAssertId".equals(service)) {
			peccancyCity = (PeccancyCity) resp.getResponse();
		}
		return true;
	}
}
