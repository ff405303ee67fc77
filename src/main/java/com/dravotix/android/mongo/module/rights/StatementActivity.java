/*
 * Web page showing the membership agreement, opened from the agreement link on
 * MembershipApplyActivity; its url is always baseUrl plus "/html/memberJoin.html".
 */
package com.dravotix.android.mongo.module.rights;

import com.dravotix.android.mongo.networkaccess.MongoNetworkAccessor;
import com.dravotix.android.mongo.base.MongoWebActivity;
import com.dravotix.android.mongo.base.PanelViewModel;

import java.util.HashMap;

public class StatementActivity extends MongoWebActivity<PanelViewModel> {

	@Override
	public void initViewport(HashMap<String, ?> data, PanelViewModel viewport) {
		super.initViewport(data, viewport);
		// Writes into myModel() rather than the viewport argument, creating the parameters map if
		// needed.
		PanelViewModel vmodel = myModel();
		if(vmodel.parameters == null){
			vmodel.parameters = new HashMap<>();
		}
		vmodel.parameters.put("url", MongoNetworkAccessor.baseUrl+"/html/memberJoin.html");
	}
}
