/*
 * Shows one web page whose address comes from the launching Intent under the "url" extra, and
 * swaps the WebView for a tappable error text when loading fails. The WebViewClient, the
 * WebChromeClient and onClick share the isLoadFailed flag: the error callback sets it, the click
 * handler clears it, and the progress callback reveals the page at 100 only while the flag is
 * false.
 */
package com.dravotix.android.mongo.controller.grape;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.MongoBaseActivity;

/**
 * 
 * 优惠券的详情页面WebView
 * 
 */
public class CouponActiveActivity extends MongoBaseActivity implements OnClickListener{
	
	private WebView activeWebView;
	private TextView active_error;
	/**
	 * Stays true from a load error until the error text is tapped, so a later progress report of
	 * 100 cannot hide the error view again.
	 */
	private boolean isLoadFailed;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_couponactive);
		Bundle extras = getIntent().getExtras();
		// The key must match the "url" extra that callers put into the Intent.
		url = extras.getString("url");
		initView();
	}

	private void initView() {
		TextView title_name = (TextView) findViewById(R.id.title_name);
		active_error = (TextView) findViewById(R.id.active_error);
		active_error.setOnClickListener(this);
		LinearLayout title_right = (LinearLayout) findViewById(R.id.common_activity_title_Right_linLayout);
		title_name.setText(getResources().getString(R.string.title_gift_for_buycar));
		title_right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		activeWebView = (WebView) findViewById(R.id.active_web);
		activeWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		activeWebView.getSettings().setJavaScriptEnabled(true);
		activeWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
			
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// The page stays hidden from here on, and only a later load that reaches 100
				// without an error shows it again.
				activeWebView.setVisibility(View.GONE);
				active_error.setVisibility(View.VISIBLE);
				isLoadFailed = true;
			}
		});
		activeWebView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress == 100) {
					if (!isLoadFailed) {
						activeWebView.setVisibility(View.VISIBLE);
						active_error.setVisibility(View.GONE);
					}
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		activeWebView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.active_error:
			// The WebView is still GONE from the error handler, so it reappears only once the
			// progress callback sees 100 with the flag cleared below.
			activeWebView.loadUrl(url);
			active_error.setVisibility(View.GONE);
			isLoadFailed = false;
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		if (activeWebView != null) {
			activeWebView.removeAllViews();
			activeWebView.destroy();
		}
		super.onDestroy();
	}
}
