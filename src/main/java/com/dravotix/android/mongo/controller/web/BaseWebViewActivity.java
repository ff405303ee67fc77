package com.dravotix.android.mongo.controller.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;

/**
 * The old screens' web page: a WebView with a progress bar and a no-network layout (tapped, it loads
 * the failed page again). Its clients are the woven classes BaseWebViewActivity$1 (page loading:
 * "tel:" links dial, other links go to interceptUrl) and $2 (progress, title, file chooser); they
 * reach back through the access$N methods. Subclasses set the title in initViews and load their page.
 */
public abstract class BaseWebViewActivity extends CommonBaseActivity {
	private static final int FILE_CHOOSER = 1;
	public WebView webview;
	public View noNetLayout;
	/** true when the page chose files through onShowFileChooser (Uri[]), false through openFileChooser. */
	public boolean ifNewKit;
	private ProgressBar progressBar;
	private String failingUrl;
	private ValueCallback<Uri> uploadMessage;
	private ValueCallback<Uri[]> filePathCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_webview);
		webview = (WebView) findViewById(R.id.base_webview);
		noNetLayout = findViewById(R.id.base_webview_no_net_ll);
		progressBar = (ProgressBar) findViewById(R.id.base_webview_pb);
		WebSettings settings = webview.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		webview.setWebViewClient(new BaseWebViewActivity$1(this));
		webview.setWebChromeClient(new BaseWebViewActivity$2(this));
		// a lambda, not an anonymous class: BaseWebViewActivity$1 and $2 are the woven clients
		noNetLayout.setOnClickListener(v -> {
			if (failingUrl != null) {
				webview.loadUrl(failingUrl);
			}
		});
		initViews();
	}

	/** The screen's own views, after the web view is set up. */
	public void initViews() {
	}

	/** true: the link is handled here and the WebView does not load it. */
	public abstract boolean interceptUrl(WebView view, String url);

	public void loadUrl(String url) {
		webview.loadUrl(url);
	}

	public void pageStarted(WebView view, String url) {
	}

	public void pageFinished(WebView view, String url) {
	}

	public void receivedError(WebView view, int errorCode, String description, String failingUrl) {
	}

	public void receiveTitle(WebView view, String title) {
	}

	@Override
	public void onBackPressed() {
		if (webview.canGoBack()) {
			webview.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != FILE_CHOOSER) {
			return;
		}
		Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
		if (ifNewKit && filePathCallback != null) {
			filePathCallback.onReceiveValue(result == null ? null : new Uri[] { result });
			filePathCallback = null;
		} else if (!ifNewKit && uploadMessage != null) {
			uploadMessage.onReceiveValue(result);
			uploadMessage = null;
		}
	}

	static void access$0(BaseWebViewActivity a, String url) {
		a.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
	}

	static void access$1(BaseWebViewActivity a, String failingUrl) {
		a.failingUrl = failingUrl;
	}

	@SuppressWarnings("unchecked")
	static void access$2(BaseWebViewActivity a, ValueCallback uploadMsg) {
		a.uploadMessage = uploadMsg;
	}

	static Intent access$3(BaseWebViewActivity a) {
		return new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
	}

	@SuppressWarnings("unchecked")
	static void access$4(BaseWebViewActivity a, ValueCallback filePathCallback) {
		a.filePathCallback = filePathCallback;
	}

	static ProgressBar access$5(BaseWebViewActivity a) {
		return a.progressBar;
	}
}
