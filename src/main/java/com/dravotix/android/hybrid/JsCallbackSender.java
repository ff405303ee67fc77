package com.dravotix.android.hybrid;

import android.webkit.WebView;

/**
 * 回调网页：按callbackId把执行结果（code、msg、data）交回JS，格式与 {@link OkHybrid#callback2JS} 相同
 */
public class JsCallbackSender {

	/** 回调到当前由 {@link HybridHandlerManager} 管理的网页 */
	public static void callback2JS(String callbackId, String code, String msg, Object data) {
		callback2JS(HybridHandlerManager.getInstance().getWebView(), callbackId, code, msg, data);
	}

	public static void callback2JS(WebView webView, String callbackId, String code, String msg, Object data) {
		OkHybrid.callback2JS(webView, callbackId, code, msg, data);
	}
}
