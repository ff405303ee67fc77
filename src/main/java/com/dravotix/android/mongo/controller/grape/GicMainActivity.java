package com.dravotix.android.mongo.controller.grape;

import android.os.Bundle;
import android.webkit.WebView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.networkaccess.MongoNetworkAccessor;

/**
 * 预约保养: the maintenance booking home, the booking server's page for the signed-in user. (The native
 * booking steps of the old version, BookOne/BookTwo and their dealer and slot pickers, are not written.)
 */
public class GicMainActivity extends CommonBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gic_coupon_rule);
		initTitleBar("预约保养", defaultLeftClickListener);
		((WebView) findViewById(R.id.gic_coupon_rule_wv)).loadUrl(MongoNetworkAccessor.grapeBaseUrl
				+ "/maintain/index.htm?userCode=" + CXBUserCenter.getInstance().getUserCode());
	}
}
