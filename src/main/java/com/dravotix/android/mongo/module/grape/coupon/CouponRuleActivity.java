/*
 * Shows the coupon usage rules in a WebView. The rule type comes from the
 * "GIC_COUPON_TO_RULE_WITH_TYPE" param in initViewport and is appended as the type query to a
 * rules URL built on grapeBaseUrl. initView loads whatever mRuleType holds when it runs, with
 * caching off and JavaScript on, and onDestroy tears the WebView down.
 */
package com.dravotix.android.mongo.module.grape.coupon;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.dravotix.android.mongo.R;

import java.util.HashMap;

/**
 * 优惠劵使用规则
 *
 */
public class CouponRuleActivity extends com.dravotix.android.mongo.base.PanelActivity<com.dravotix.android.mongo.module.grape.c.CouponRuleModel>
		implements View.OnClickListener {

	private final static String TAG = "CXB_CouponRuleActivity";
	/**
	 * Sent as the type query value; stays "1" unless initViewport finds the key.
	 */
	private String mRuleType = "1";

	WebView mWVClient;
	TextView mTVError;
	boolean isLoadFailed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gic_coupon_rule);
		initView();
	}

	@Override
	public void initViewport(HashMap<String, ?> params, com.dravotix.android.mongo.module.grape.c.CouponRuleModel model) {
		if (params != null && !params.isEmpty()
				&& params.containsKey("GIC_COUPON_TO_RULE_WITH_TYPE")) {
			mRuleType = (String) params.get("GIC_COUPON_TO_RULE_WITH_TYPE");
		}
		super.initViewport(params, model);
	}

	private void initView() {
		initTitleBar("保养券使用规则", defaultLeftClickListener);
		mWVClient = (WebView) findViewById(R.id.wv_coupon_rule);
		mTVError = (TextView) findViewById(R.id.tv_coupon_rule_error);
		// LOAD_NO_CACHE makes each opening fetch the rules from the network rather than reuse a
		// cached copy.
		mWVClient.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWVClient.getSettings().setJavaScriptEnabled(true);
		mWVClient.setWebViewClient(new CouponRuleWebViewClient(this));
		mWVClient.setWebChromeClient(new CouponRuleWebChromeClient(this));
		mWVClient.loadUrl(com.dravotix.android.mongo.networkaccess.MongoNetworkAccessor.grapeBaseUrl + "/comment/ruleList.htm?type="
				+ mRuleType);
		mTVError.setOnClickListener(this);
	}

	@Override
	public void onDestroy() {
		if (mWVClient != null) {
			// Child views are removed before destroy() so nothing is left attached to the
			// destroyed WebView.
			mWVClient.removeAllViews();
			mWVClient.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
}
