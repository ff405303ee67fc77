package com.dravotix.android.mongo.module.grape.coupon;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** The rules page's loading: a page that fails is replaced by the error text until one loads. */
class CouponRuleWebViewClient extends WebViewClient {
	private final CouponRuleActivity activity;

	CouponRuleWebViewClient(CouponRuleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
		activity.isLoadFailed = false;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		activity.isLoadFailed = true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.mWVClient.setVisibility(activity.isLoadFailed ? View.GONE : View.VISIBLE);
		activity.mTVError.setVisibility(activity.isLoadFailed ? View.VISIBLE : View.GONE);
	}
}
