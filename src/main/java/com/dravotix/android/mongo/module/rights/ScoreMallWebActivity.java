/*
 * Web page for the points mall. onCreate sets the title, and initViewport always loads baseUrl
 * plus the mall path, whatever the launch data holds.
 */
package com.dravotix.android.mongo.module.rights;

import android.os.Bundle;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.networkaccess.MongoNetworkAccessor;
import com.dravotix.android.mongo.base.MongoWebActivity;
import com.dravotix.android.mongo.base.PanelViewModel;

import java.util.HashMap;

public class ScoreMallWebActivity extends MongoWebActivity<PanelViewModel> {
	@SuppressWarnings("unused")
	private static final String TAG = ScoreMallWebActivity.class.getName();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar(R.string.title_credits_mission, defaultLeftClickListener);
	}

	@Override
	public void initViewport(HashMap<String, ?> data, PanelViewModel viewport) {
		super.initViewport(data, viewport);
		if (viewport.parameters == null) {
			viewport.parameters = new HashMap<>();
		}
		// Fixed address; nothing from data is used.
		String url = MongoNetworkAccessor.baseUrl + "/service/cxjv3/v3/integralMall/index/0";
		viewport.parameters.put("url", url);
	}
}
