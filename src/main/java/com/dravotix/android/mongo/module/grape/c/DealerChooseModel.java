package com.dravotix.android.mongo.module.grape.c;

import com.dravotix.android.mcore.PanelResponse;
import com.dravotix.android.mongo.base.PanelViewModel;
import com.dravotix.android.mongo.service.models.Citys;
import com.dravotix.android.mongo.service.models.DealerNew;

import java.util.List;

/** Model of the dealer list (DealerChooseActivity): the city's areas and the last page of dealers. */
public class DealerChooseModel extends PanelViewModel {
	public Citys citys;
	public List<DealerNew> dealerNews;

	@SuppressWarnings("unchecked")
	@Override
	public boolean doPacks(PanelResponse resp, String service) {
		if ("getDealerAreaListCount".equals(service)) {
			citys = (Citys) resp.getResponse();
		} else if ("getDealerList".equals(service)) {
			dealerNews = (List<DealerNew>) resp.getResponse();
		}
		return true;
	}
}
