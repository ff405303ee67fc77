package com.dravotix.android.hybrid;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dravotix.android.hybrid.a.HybridCallModel;
import com.dravotix.android.hybrid.annotation.Convention;
import com.dravotix.android.hybrid.protocol.CallbackState;
import com.dravotix.android.hybrid.utils.LbTools;
import com.google.gson.Gson;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 混合页面的处理管理者：网页以 lb://+JSON（两次url编码，与 LBProtocol 相同）发起调用，JSON 为
 * {"name","callbackId","scope","param"}；按 name 找到混合中介者中 @Convention 的 namespace（未指定时为方法名）
 * 相同的方法，以 (HybridCallModel, WebView, DataFromJsListener) 调用；执行结果由 {@link JsCallbackSender#callback2JS} 按 callbackId 交回网页。
 * 其他url先交给 {@link InterceptUrlListener#handleCustomInterceptUrl}。
 */
public class HybridHandlerManager {
	private static final String SCHEME = "lb://";
	private static HybridHandlerManager instance;

	private WebView webView;
	private HybridMediator hybridMediator;
	private InterceptUrlListener interceptUrlListener;
	private DataFromJsListener<?> dataFromJsListener;

	public static synchronized HybridHandlerManager getInstance() {
		if (instance == null) {
			instance = new HybridHandlerManager();
		}
		return instance;
	}

	public WebView getWebView() {
		return webView;
	}

	public void setWebView(WebView webView) {
		this.webView = webView;
		webView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				if (HybridHandlerManager.this.webView == v) {
					HybridHandlerManager.this.webView = null;
					hybridMediator = null;
					interceptUrlListener = null;
					dataFromJsListener = null;
				}
			}
		});
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return interceptUrl(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				return interceptUrl(view, request.getUrl().toString());
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				if (interceptUrlListener != null) {
					interceptUrlListener.onPageStarted(view, url, favicon);
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (interceptUrlListener != null) {
					interceptUrlListener.onPageFinished(view, url);
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				if (interceptUrlListener != null) {
					interceptUrlListener.loadJSFailure(view, errorCode, description, failingUrl);
				}
			}
		});
	}

	public void setHybridMediator(HybridMediator hybridMediator) {
		this.hybridMediator = hybridMediator;
	}

	public void setInterceptUrlListener(InterceptUrlListener interceptUrlListener) {
		this.interceptUrlListener = interceptUrlListener;
	}

	public void setDataFromJsListener(DataFromJsListener<?> dataFromJsListener) {
		this.dataFromJsListener = dataFromJsListener;
	}

	boolean interceptUrl(WebView view, String url) {
		if (url == null) {
			return false;
		}
		if (!url.startsWith(SCHEME)) {
			return interceptUrlListener != null && interceptUrlListener.handleCustomInterceptUrl(view, url);
		}
		HybridCallModel model = null;
		try {
			model = new Gson().fromJson(LbTools.decoder(LbTools.decoder(url.substring(SCHEME.length()))), HybridCallModel.class);
		} catch (Exception e) {
			LbTools.loge("hybrid: " + e.getMessage());
		}
		if (model == null) {
			JsCallbackSender.callback2JS(view, null, CallbackState.INSTANCE.getFAILED(), "参数不正确", "参数不正确");
		} else {
			invoke(view, model.getName(), model);
		}
		return true;
	}

	/** 调用中介者中名为 name 的接口方法；没有则回调“不支持” */
	void invoke(WebView view, String name, HybridCallModel model) {
		Method method = find(name);
		if (method == null) {
			JsCallbackSender.callback2JS(view, model.getCallbackId(), CallbackState.INSTANCE.getNOT_SUPPORT(), "方法不支持", name);
			return;
		}
		Class<?>[] types = method.getParameterTypes();
		Object[] args = new Object[types.length];
		for (int i = 0; i < types.length; i++) {
			if (types[i] == HybridCallModel.class) {
				args[i] = model;
			} else if (WebView.class.isAssignableFrom(types[i])) {
				args[i] = view;
			} else if (types[i] == DataFromJsListener.class) {
				args[i] = dataFromJsListener;
			}
		}
		try {
			method.invoke(hybridMediator, args);
		} catch (IllegalAccessException | InvocationTargetException e) {
			Throwable cause = e.getCause() != null ? e.getCause() : e;
			LbTools.loge("hybrid " + name + ": " + cause);
			JsCallbackSender.callback2JS(view, model.getCallbackId(), CallbackState.INSTANCE.getFAILED(), "调用失败", String.valueOf(cause.getMessage()));
		}
	}

	private Method find(String name) {
		if (hybridMediator == null || name == null) {
			return null;
		}
		for (Method method : hybridMediator.getClass().getMethods()) {
			Convention convention = method.getAnnotation(Convention.class);
			if (convention != null && (name.equals(convention.namespace()) || name.equals(method.getName()))) {
				return method;
			}
		}
		return null;
	}
}
