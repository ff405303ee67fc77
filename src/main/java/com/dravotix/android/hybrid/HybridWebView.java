/*
 * A WebView for hybrid pages that can run scripts: each of the three constructors first calls the
 * matching WebView constructor and then the shared init step.
 */
package com.dravotix.android.hybrid;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 混合式页面中的支持内嵌网页交互的网页视图
 */
public class HybridWebView extends WebView {
	public HybridWebView(Context context) {
		super(context);
		init(context);
	}

	public HybridWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HybridWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Turns on JavaScript and sets a plain WebChromeClient, so every instance behaves the same
	 * whichever constructor built it.
	 */
	private void init(Context context) {
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		setWebChromeClient(new WebChromeClient());
	}
}
