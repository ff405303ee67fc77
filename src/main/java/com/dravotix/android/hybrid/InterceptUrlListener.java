package com.dravotix.android.hybrid;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * 网页加载过程的监听；桥接口以外的url先交给 {@link #handleCustomInterceptUrl}，返回true即拦截
 */
public interface InterceptUrlListener {

	void onPageStarted(WebView webView, String url, Bitmap favicon);

	void onPageFinished(WebView webView, String url);

	void loadJSFailure(WebView webView, int errorCode, String msg, String failingUrl);

	boolean handleCustomInterceptUrl(WebView webView, String url);
}
