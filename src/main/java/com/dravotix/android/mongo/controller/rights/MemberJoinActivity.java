/*
 * Shows the member certification agreement as a web page with JavaScript enabled. The page address
 * is the network accessor's base URL followed by the agreement page path. It is loaded once, in
 * onCreate. The screen reuses the vehicle detail layout and its WebView.
 */
package com.dravotix.android.mongo.controller.rights;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.controller.model.MemberJoinViewModel;
import com.dravotix.android.mongo.networkaccess.MongoNetworkAccessor;

/**
 * 会员注册协议
 */
@SuppressLint("ResourceAsColor")
public class MemberJoinActivity extends CommonBaseActivity {

	private WebView webView;

	/**
	 * Declared but never assigned.
	 */
	private MemberJoinViewModel memberJoinViewModel;

	public MemberJoinActivity() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_velinfo_detail);
		initTitleBar(R.string.title_member_auth, defaultLeftClickListener);
		initView();
    }

	@Override
	protected void onStart() {
		super.onStart();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		webView = (WebView) findViewById(R.id.velinfo_detail_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(MongoNetworkAccessor.baseUrl + "/html/memberJoin.html");
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
	}

}
