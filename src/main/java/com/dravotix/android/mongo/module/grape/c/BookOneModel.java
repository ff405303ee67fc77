package com.dravotix.android.mongo.module.grape.c;

import com.dravotix.android.mcore.PanelResponse;
import com.dravotix.android.mongo.base.PanelViewModel;
import com.dravotix.android.mongo.service.models.BannerInfo;
import com.dravotix.android.mongo.service.models.City;
import com.dravotix.android.mongo.service.models.MaintPeriod;
import com.dravotix.android.mongo.service.models.RecoMdseDetail;

import java.util.List;

/** Model of the booking's first step (BookOneActivity): the dealer's days and slots, its packages, the user's unfinished order and the located city. */
public class BookOneModel extends PanelViewModel {
	public List<MaintPeriod> maintPeriods;
	public List<RecoMdseDetail> recoMdseDetail;
	public BannerInfo bannerInfo;
	public City city;

	@SuppressWarnings("unchecked")
	@Override
	public boolean doPacks(PanelResponse resp, String service) {
		if ("getBookingDate".equals(service)) {
			maintPeriods = (List<MaintPeriod>) resp.getResponse();
		} else if ("listSuitsV30".equals(service)) {
			recoMdseDetail = (List<RecoMdseDetail>) resp.getResponse();
		} else if ("bannerLoveCarOrderList".equals(service)) {
			bannerInfo = (BannerInfo) resp.getResponse();
		} else if ("getCurrentCityByName".equals(service)) {
			city = (City) resp.getResponse();
		}
		return true;
	}
}
