/*
 * Loads the signed-in user's coupon page from the portal host into a WebView, with the same
 * error-text-and-retry handling as CouponActiveActivity, driven by the isLoadFailed flag. The page
 * address is built from MongoNetworkAccessor.onHost and the user id from CXBUserCenter, both on
 * the first load and on retry. When the page navigates to one specific activity address on the web
 * host, that navigation goes to CouponActiveActivity and is not followed here.
 */
package com.dravotix.android.mongo.controller.grape;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.networkaccess.MongoNetworkAccessor;
import com.dravotix.android.mcore.mvvm.appbase.Route;

/**
 * 优惠券
 */
public class CouponActivity extends CommonBaseActivity implements OnClickListener{
	
	private WebView cWebView;
	private TextView coupon_error;
	private boolean isLoadFailed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon);
		initView();
	}

	private void initView() {
		initTitleBar(R.string.title_my_coupon, defaultLeftClickListener);
		cWebView = (WebView) findViewById(R.id.coupon_web);
		coupon_error = (TextView) findViewById(R.id.coupon_error);
		cWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		cWebView.getSettings().setJavaScriptEnabled(true);
		cWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				cWebView.setVisibility(View.GONE);
				coupon_error.setVisibility(View.VISIBLE);
				isLoadFailed = true;
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Only an exact string match on the onHost-resolved activity address is caught.
				// Any other address, including that one with a query string added, falls through
				// to the default client, which lets this WebView load it.
				boolean isSkip = false;
				if (url.equals(MongoNetworkAccessor.onHost("http://web.example") + "/app/bygj/activity.htm")) {
					isSkip = true;
					Intent intent = new Intent(CouponActivity.this, CouponActiveActivity.class);
					// CouponActiveActivity reads this under the same "url" key, and returning true
					// keeps this WebView on the coupon page.
					intent.putExtra("url", url);
					Route.route().nextControllerWithIntent(CouponActivity.this, 
							CouponActiveActivity.class.getName(), 
							Route.WITHOUT_RESULTCODE, intent);
				} else {
					isSkip = super.shouldOverrideUrlLoading(view, url);
				}
				return isSkip;
			}
		});
		cWebView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress == 100) {
					if (!isLoadFailed) {
						cWebView.setVisibility(View.VISIBLE);
						coupon_error.setVisibility(View.GONE);
					}
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		// The user id is appended as the userCode query value, so getUser() must return a user
		// here. onClick rebuilds the same address for the retry.
		cWebView.loadUrl(MongoNetworkAccessor.onHost("http://portal.example") + "/app/bygj/byq.htm?userCode=" + CXBUserCenter.getInstance().getUser().userId);
		coupon_error.setOnClickListener(this);
	}
	
	@Override
	public void onDestroy() {
		if (cWebView != null) {
			cWebView.removeAllViews();
			cWebView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.coupon_error:
			// The flag is reset after loadUrl but before any callback of the new load, because
			// those callbacks arrive later on this same UI thread.
			cWebView.loadUrl(MongoNetworkAccessor.onHost("http://portal.example") + "/app/bygj/byq.htm?userCode=" + CXBUserCenter.getInstance().getUser().userId);
			coupon_error.setVisibility(View.GONE);
			isLoadFailed = false;
			break;
		}
	}
}
