/*
 * Shows a promotions page in a WebView. initView, called from onCreate once the layout is set,
 * makes the WebView bypass the cache and run JavaScript, and attaches page and chrome clients that
 * are given this activity. It loads the page under AppConfig.grapeBaseUrl only when the user
 * center reports a network connection; with no connection it shows a toast and hides the WebView.
 * onDestroy removes the WebView's child views and destroys it before the superclass teardown.
 */
package com.dravotix.android.mongo.module.grape;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.a.AppConfig;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.base.MongoBaseActivity;
import com.dravotix.android.mongo.module.grape.c.GicActiveModel;

public class GicActiveActivity extends MongoBaseActivity<GicActiveModel> implements View.OnClickListener {
	private static final String TAG = "CXB_GicActiveActivity";
	
	boolean isLoadFailed;
	
	TextView mTVError;
	
	WebView  mWVClient; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gic_active);
		initView();
	}
	
	/**
	 * Must run after setContentView, because the findViewById lookups below return null before the
	 * layout is inflated.
	 */
	private void initView() {
		initTitleBar("优惠活动", defaultLeftClickListener);
		
		mWVClient = (WebView) findViewById(R.id.gic_wv_ative);
		mTVError  = (TextView) findViewById(R.id.gic_tv_active_error);
		
		mWVClient.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWVClient.getSettings().setJavaScriptEnabled(true);
		
		mWVClient.setWebViewClient(new GicWebViewClient(this));
		mWVClient.setWebChromeClient(new GicWebChromeClient(this));
		
		if(CXBUserCenter.getInstance().isNetworkConnected(this)){
			mWVClient.setVisibility(View.VISIBLE);
			mWVClient.loadUrl(AppConfig.grapeBaseUrl+"/cxb/act_two.htm");
		}else{
			showToast("网络不给力");
			mWVClient.setVisibility(View.GONE);
		}
		
		mTVError.setOnClickListener(this);
	}
	
	@Override
	public void onDestroy() {
		if( mWVClient != null ){
			mWVClient.removeAllViews();
			mWVClient.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gic_tv_active_error:
			
			break;
			
		}
		
	}
}
