/*
 * Shows a diagnosis report page in a WebView, loading the URL passed under ExtraReportUrl. The
 * WebViewClient sends a show message when a page starts and a dismiss message 200 ms after it
 * finishes. Both messages go to the handler, whose cases are empty.
 */
package com.dravotix.android.mongo.module.obdmodule.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dravotix.android.mongo.R;

/**
 * 诊断详情页面
 *
 */
public class CarDetectGprsReportActivity extends com.dravotix.android.mongo.base.PanelActivity<com.dravotix.android.mongo.module.obdmodule.f.CarDetectGprsReportModel> {
	Handler _handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case MessageDisplayProgress:

					break;
				case MessageDismissProgress:

					break;
				default:
					break;
			}
			return false;
		}
	});


	private WebViewClient _reportWebClient = new WebViewClient() {
		@Override
		public void onPageStarted(WebView webView, String url, Bitmap favicon) {
			_handler.sendEmptyMessage(MessageDisplayProgress);
		}

		@Override
		public void onPageFinished(WebView webView, String url) {
			_handler.sendEmptyMessageDelayed(MessageDismissProgress, 200);
		}
	};


	private static final int MessageDisplayProgress = 0;
	private static final int MessageDismissProgress = 1;

	/**
	 * Intent extra key for the report URL, read in onStart.
	 */
	public static final String ExtraReportUrl = "ReportUrl";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_detect_report);
		initTitleBar(R.string.title_activity_car_report, defaultLeftClickListener);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The WebView is set up in onStart, so the URL is loaded again each time the screen
		// becomes visible, not only on create.
		WebView reportWebView = (WebView) findViewById(R.id.car_detect_report_web_view);
		reportWebView.setWebViewClient(_reportWebClient);
		WebSettings webSettings = reportWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		Intent intent = getIntent();
		// If the extra is missing, url is null when it reaches loadUrl.
		String url = intent.getStringExtra(ExtraReportUrl);
		reportWebView.loadUrl(url);
	}

}
