/*
 * Builds the address of the monthly trip summary page on the service base URL and stores it under
 * url in the model's parameters, adding the user id and the model's vin parameter when a user is
 * logged in.
 */
package com.dravotix.android.mongo.module.obdmodule.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;

import com.dravotix.android.mongo.base.MongoWebActivity;

import java.util.HashMap;

/**
 * 新行程
 *
 */
@SuppressLint("ResourceAsColor")
public class TripWebActivity extends MongoWebActivity<com.dravotix.android.mongo.base.PanelViewModel> {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void initViewport(HashMap<String, ?> param1, com.dravotix.android.mongo.base.PanelViewModel model) {
		super.initViewport(param1, model);
		com.dravotix.android.mongo.base.PanelViewModel myModel = myModel();
		String url = com.dravotix.android.mongo.networkaccess.MongoNetworkAccessor.CXBH_URL + "/trip/tripSummaryByMonthH5_cxb";
		if(com.dravotix.android.mongo.base.cache.CXBUserCenter.getInstance().isLogin()) {
			// Logged-in users get user id and VIN query values. For user 42 and vin ABC the URL
			// ends in ?user_id=42&vin_code=ABC; with no parameters map, vin_code becomes the text
			// null.
			url = com.dravotix.android.mongo.networkaccess.MongoNetworkAccessor.CXBH_URL + "/trip/tripSummaryByMonthH5_cxb" + "?user_id=" +
					com.dravotix.android.mongo.base.cache.CXBUserCenter.getInstance().getUser().userId + "&vin_code=" +
					(myModel.parameters == null ? null : myModel.parameters.get("vin"));
		}
		// The map is created when missing, so the URL can always be stored under url.
		if(myModel.parameters == null) {
			myModel.parameters = new HashMap<String, Object>();
		}
		myModel.parameters.put("url", url);
	}
}
