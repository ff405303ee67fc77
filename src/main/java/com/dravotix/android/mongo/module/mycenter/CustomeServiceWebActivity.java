/*
 * Web screen for customer service information: initViewport builds the service URL from
 * UrlConstants.baseUrl and a fixed path and stores it under the key url in the model's parameter
 * map.
 */
package com.dravotix.android.mongo.module.mycenter;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.a.UrlConstants;
import com.dravotix.android.mongo.base.BaseModel;
import com.dravotix.android.mongo.base.MongoWebActivity;

import java.util.HashMap;

/**
 * 获取客服信息
 */
@SuppressLint("ResourceAsColor")
public class CustomeServiceWebActivity extends MongoWebActivity<BaseModel> {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitleBar(R.string.title_custom_service, defaultLeftClickListener);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void initViewport(HashMap<String, ?> parameters, BaseModel pulls) {
		super.initViewport(parameters, pulls);
		BaseModel myModel = myModel();
		String url = UrlConstants.baseUrl + "/service/cxjv3/customService/getCustomServiceInfo/0";
		// Creates the parameter map when the model has none, so the put below does not fail on
		// null.
		if (myModel.parameters == null) {
			myModel.parameters = new HashMap<>();
		}
		myModel.parameters.put("url", url);
	}

}
