/*
 * Shows a web page whose URL and title come from the WEB_URL and TITLE_NAME extras of the
 * launching Intent. The title is set once in onCreate. The WebView is configured in onStart with
 * JavaScript on, no cache and a wide, zoomed-out viewport, and the page is loaded there. Links
 * open in the same WebView, and loading stops when the page has a certificate error.
 */
package com.dravotix.android.mongo.module.obdmodule.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dravotix.android.mongo.R;

/**
 * 通用WebView页面
 *
  */
public class PageWebView extends com.dravotix.android.mongo.base.PanelActivity{

	public static final String WEB_URL = "web_url";
	public static final String TITLE_NAME = "title_name";
	public static final String TAG = PageWebView.class.getSimpleName();
	
	private String mUrl;
	private String mTitle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	 	setContentView(R.layout.activity_page_web_view);
		initData();
		initTitleBar(mTitle, defaultLeftClickListener);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// initWebView runs on every start, so the settings are applied again and the page reloads
		// each time the activity comes back into view.
		initWebView();
    }
	
	private void initData(){
		Intent intent = getIntent();
		// When there is no Intent, both fields stay null.
		if(intent != null){
			mUrl = intent.getStringExtra(WEB_URL);
			mTitle = intent.getStringExtra(TITLE_NAME);
		}
	}
	
	private void initWebView(){
		WebView mWebView = (WebView)findViewById(R.id.page_webview);
		// The argument is a percentage. Together with overview mode and the wide viewport set
		// below, the page opens zoomed out to the screen width.
		mWebView.setInitialScale(1);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.getSettings().setUseWideViewPort(true);

		mWebView.setWebChromeClient(new ChromeClient());
		mWebView.setWebViewClient(new ViewClient());
		// A color of 0 is fully transparent, so the layout's background shows through.
		mWebView.setBackgroundColor(0);

		mWebView.loadUrl(mUrl);
	}
	
	private class ChromeClient extends WebChromeClient{
		
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}
	}
	
	private class ViewClient extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL here and returning true keeps every link inside this WebView.
			view.loadUrl(url);
			return true;
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
		
		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}
		
		@Override
	    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error){
			// Any certificate error cancels the load instead of going on.
			handler.cancel();
	    }
	}
}
