package com.dravotix.android.mongo.controller.grape.coupon;

import android.os.Bundle;
import android.webkit.WebView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.networkaccess.MongoNetworkAccessor;

/** 使用规则: the rules of one coupon type (extra "GIC_COUPON_TO_RULE_WITH_TYPE"), a page of the booking server. */
public class CouponRuleActivity extends CommonBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gic_coupon_rule);
		initTitleBar("使用规则", defaultLeftClickListener);
		String type = getIntent().getStringExtra("GIC_COUPON_TO_RULE_WITH_TYPE");
		((WebView) findViewById(R.id.gic_coupon_rule_wv)).loadUrl(MongoNetworkAccessor.grapeBaseUrl
				+ "/comment/ruleList.htm?type=" + (type == null ? "" : type));
	}
}
