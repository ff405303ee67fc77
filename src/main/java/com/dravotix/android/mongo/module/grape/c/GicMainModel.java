package com.dravotix.android.mongo.module.grape.c;

import com.dravotix.android.mcore.PanelResponse;
import com.dravotix.android.mongo.base.PanelViewModel;
import com.dravotix.android.mongo.service.models.BannerInfo;
import com.dravotix.android.mongo.service.models.City;
import com.dravotix.android.mongo.service.models.UnloginUserBannerInfo;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;

import java.util.List;

/** Model of the booking home (GicMainActivity): the default car, the user's booking state, a guest's banners, the located city. */
public class GicMainModel extends PanelViewModel {
	public UserVelModelInfo defaultVelModelForCxb_v23;
	public BannerInfo bannerInfo;
	public List<UnloginUserBannerInfo> unloginUserBannerInfo;
	public City city;

	@SuppressWarnings("unchecked")
	@Override
	public boolean doPacks(PanelResponse resp, String service) {
		if ("getUserDefaultVelModelInfo_V23".equals(service)) {
			defaultVelModelForCxb_v23 = (UserVelModelInfo) resp.getResponse();
		} else if ("bannerLoveCarOrderList".equals(service)) {
			bannerInfo = (BannerInfo) resp.getResponse();
		} else if ("getUnloginUserBannerlist".equals(service)) {
			unloginUserBannerInfo = (List<UnloginUserBannerInfo>) resp.getResponse();
		} else if ("getCurrentCityByName".equals(service)) {
			city = (City) resp.getResponse();
		}
		return true;
	}
}
