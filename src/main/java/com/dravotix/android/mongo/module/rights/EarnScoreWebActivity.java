/*
 * Shows the member mission web page inside the app's web activity, titled with
 * title_member_mission; initViewport supplies the page address as the "url" parameter.
 */
package com.dravotix.android.mongo.module.rights;

import android.os.Bundle;

import com.dravotix.android.messagecollector.annotation.DataCollector;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.networkaccess.MongoNetworkAccessor;
import com.dravotix.android.mongo.base.MongoWebActivity;
import com.dravotix.android.mongo.base.PanelViewModel;

import java.util.HashMap;

public class EarnScoreWebActivity extends MongoWebActivity<PanelViewModel> {
	
	private static final String TAG = EarnScoreWebActivity.class.getName();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar(R.string.title_member_mission, defaultLeftClickListener);
	}
	@Override
	@DataCollector(method = "onResume", page = "EarnScoreWebActivity")
	protected void onResume() {
		// Calls the parent's onResume through superOnResume, so the DataCollector-annotated
		// override keeps the base resume behaviour.
		EarnScoreWebActivity.this.superOnResume();
	}
	
	@Override
	public void initViewport(HashMap<String, ?> params, PanelViewModel model) {
		super.initViewport(params, model);
		// The map is created only when absent, so parameters already set are kept and "url" is
		// added or replaced.
		if(model.parameters==null)
			model.parameters = new HashMap<>();
		String url =  MongoNetworkAccessor.baseUrl+"/service/cxjv3/member/userMission/1";
		model.parameters.put("url", url);
	}
	
	private void superOnResume(){
				
		super.onResume();
	}
}
