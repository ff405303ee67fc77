package com.dravotix.android.hybrid;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.WebView;

import com.dravotix.android.hybrid.a.BridgeData;
import com.dravotix.android.hybrid.a.HybridCallModel;
import com.dravotix.android.hybrid.a.RedirectParam;
import com.dravotix.android.hybrid.a.ShareInfoParam;
import com.dravotix.android.hybrid.annotation.Convention;
import com.dravotix.android.hybrid.protocol.CallbackState;
import com.dravotix.android.util.CXUriUtil;
import com.google.gson.Gson;

import java.io.File;

/**
 * 混合中介者（网页可调用的原生接口）的基类：子类以 @Convention 标注接口方法 (HybridCallModel, WebView, DataFromJsListener)，由 {@link HybridHandlerManager} 调用。
 * 这里的接口把网页参数解析为对应的model，交给网页数据监听 {@link DataFromJsListener#onSuccess}（{@link com.dravotix.android.hybrid.a.BridgeData} 带回调标识）。
 */
public class HybridMediator {
	private static final Gson GSON = new Gson();

	protected Context mContext;
	/** 当前处理的网页调用，回调时取其callbackId */
	protected HybridCallModel hybridModel;
	protected WebView mWebView;
	/** 相机拍照的输出文件 */
	protected String mCameraFilePath;

	public HybridMediator(Context context) {
		this.mContext = context;
	}

	public String getCallbackId() {
		return hybridModel == null ? null : hybridModel.getCallbackId();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/** 原生主动调用接口 name，data 为调用的JSON（可为空），结果同样回到网页 */
	public void onJavaToJsMessage(String name, String data) {
		HybridCallModel model = TextUtils.isEmpty(data) ? null : GSON.fromJson(data, HybridCallModel.class);
		HybridHandlerManager.getInstance().invoke(HybridHandlerManager.getInstance().getWebView(), name, model == null ? new HybridCallModel() : model);
	}

	/** 向网页派发事件，网页以 scope（默认document）.addEventListener(event) 接收，data 在 event.detail */
	public void fireReceiveEvent(WebView webView, String scope, String event, Object data) {
		String target = TextUtils.isEmpty(scope) ? "document" : scope;
		webView.evaluateJavascript("javascript:" + target + ".dispatchEvent(new CustomEvent(" + GSON.toJson(event)
				+ ",{detail:" + GSON.toJson(data) + "}))", null);
	}

	@Convention(namespace = "redirect")
	public void redirect(HybridCallModel model, WebView webView, DataFromJsListener listener) {
		toListener(model, webView, listener, RedirectParam.class);
	}

	@Convention(namespace = "alipay")
	public void alipay(HybridCallModel model, WebView webView, DataFromJsListener listener) {
		toListener(model, webView, listener, com.dravotix.android.hybrid.a.AlipayOrderParam.class);
	}

	@Convention(namespace = "checkoutcounter")
	public void checkoutCounter(HybridCallModel model, WebView webView, DataFromJsListener listener) {
		toListener(model, webView, listener, com.dravotix.android.hybrid.a.CheckoutCounterParam.class);
	}

	@Convention(namespace = "shareInfo")
	public void shareInfo(HybridCallModel model, WebView webView, DataFromJsListener listener) {
		toListener(model, webView, listener, ShareInfoParam.class);
	}

	@Convention(namespace = "appInfo")
	public void appInfo(HybridCallModel model, WebView webView, DataFromJsListener listener) {
		this.hybridModel = model;
		listener.onSuccess(new BridgeData(model.getCallbackId(), "appInfo"));
	}

	@SuppressWarnings("unchecked")
	private void toListener(HybridCallModel model, WebView webView, DataFromJsListener listener, Class<?> type) {
		this.hybridModel = model;
		Object data = GSON.fromJson(GSON.toJsonTree(model.getParam()), type);
		if (data == null) {
			JsCallbackSender.callback2JS(webView, model.getCallbackId(), CallbackState.INSTANCE.getFAILED(), "参数不正确", "参数不正确");
		} else {
			listener.onSuccess(new BridgeData(model.getCallbackId(), data));
		}
	}

	protected Intent createChooserIntent(Intent... intents) {
		Intent chooser = new Intent(Intent.ACTION_CHOOSER);
		chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
		chooser.putExtra(Intent.EXTRA_TITLE, "选择图片");
		return chooser;
	}

	protected Intent createActionPick() {
		return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
	}

	protected Intent createCameraIntent() {
		File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		File file = new File(dir != null ? dir : mContext.getFilesDir(), System.currentTimeMillis() + ".jpg");
		mCameraFilePath = file.getAbsolutePath();
		Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		camera.putExtra(MediaStore.EXTRA_OUTPUT, CXUriUtil.fromFileProvider(file));
		camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		return camera;
	}
}
