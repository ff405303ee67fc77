package com.dravotix.android.mongo.module.addcar;

import com.dravotix.android.mcore.PanelResponse;
import com.dravotix.android.mongo.base.PanelViewModel;
import com.dravotix.android.mongo.service.models.VelBrand;
import com.dravotix.android.mongo.service.models.VelModel;

import java.util.List;

/** Model of SelectCarModelActivity: the brands, a brand's series (grouped under their brands) and a series' models. */
@SuppressWarnings("unchecked")
public class SelectCarModelModel extends PanelViewModel {
	public List<VelBrand> velBrandList;
	public List<VelBrand> velSeriesList;
	public List<VelModel> velModelList;

	@Override
	public boolean doPacks(PanelResponse resp, String service) {
		if ("getVelBrandList".equals(service)) {
			velBrandList = (List<VelBrand>) resp.getResponse();
		} else if ("getVelSeriesList".equals(service)) {
			velSeriesList = (List<VelBrand>) resp.getResponse();
		} else if ("getVelModelList".equals(service)) {
			velModelList = (List<VelModel>) resp.getResponse();
		}
		return true;
	}
}
