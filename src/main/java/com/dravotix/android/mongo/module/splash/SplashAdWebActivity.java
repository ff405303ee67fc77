/*
 * Web screen shown from the splash that sends the user on to MainTabActivity when they leave it,
 * either by backing out past the web history or through the close button. initViewport builds the
 * load URL from the model parameters as a query string. onCreate sets a flag so that the first
 * finished page load clears the webview history.
 */
package com.dravotix.android.mongo.module.splash;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.dravotix.android.f.LogHelper;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.a.i;
import com.dravotix.android.mongo.base.MongoWebActivity;
import com.dravotix.android.mongo.base.PanelViewModel;
import com.dravotix.android.mongo.module.MainTabActivity;
import com.dravotix.android.spruce.a.ActivityRouter;

import java.util.HashMap;
import java.util.Map;

public class SplashAdWebActivity extends MongoWebActivity<PanelViewModel> {
	private static final String TAG = SplashAdWebActivity.class.getSimpleName();

	// 首次页面加载完成后清除历史记录的标识
	private boolean clearHistoryPending = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		clearHistoryPending = true;

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-attaches the close handler when the button is already showing, so a visible button
		// leads to the main screen.
		if (goBackTv != null) {
			if (goBackTv.getVisibility() == View.VISIBLE) {
				goBackTv.setOnClickListener(clickListener);
			}
		}

	}

	@Override
	public void initViewport(HashMap<String, ?> bundle, PanelViewModel model) {
		super.initViewport(bundle, model);
		PanelViewModel presentModel = myModel();
		if (null != presentModel.parameters
				&& !presentModel.parameters.isEmpty()) {// 请求参数
			String url = i.WEB_H5_UNIFY_SKIP;
			presentModel.parameters.put("url", paddingParms(url, presentModel.parameters));// web加载url
		}

	}

	@Override
	protected void initTitleBar(String title) {
		super.initTitleBar(title);
	}

	protected String paddingParms(String webUrl, HashMap<String, String> params) {
		// Drops any earlier "url" entry first so the previous target is not appended into its own
		// query string; this changes the caller's map.
		params.remove("url");
		StringBuilder sb = new StringBuilder(webUrl);
		// For example {a=1} gives webUrl + "?a=1", while an empty map leaves webUrl as it is.
		if (params != null && params.size() > 0) {
			int size = params.size();
			sb.append("?");
			int i = 0;
			for (Map.Entry<String, String> tmp : params.entrySet()) {
				sb.append(tmp.getKey());
				sb.append("=");
				sb.append(tmp.getValue());
				if (i < size - 1) {
					sb.append("&");
					i++;
				}
			}
		}

		return sb.toString();
	}
	
	@Override
	public void onBackPressed() {
		// With no web history left, back opens the main screen and then finishes this one through
		// the default handling.
		if (!webview.canGoBack()) {
			goToNextPage();
			super.onBackPressed();
		} else {
			// On the first in-page back, the hidden back text becomes a close button that skips
			// the rest of the history.
			if (goBackTv.getVisibility() == View.GONE) {
				goBackTv.setVisibility(View.VISIBLE);
				goBackTv.setText(getString(R.string.cxhome_title_bar_close_btn));
				goBackTv.setOnClickListener(clickListener);
			}

			webview.goBack();
		}
	}

	/**
	 * 跳转到主页面
	 */
	final void goToNextPage() {
		h.d(TAG, "goToNextPage() 跳转到首页");
		e.xNext(this, MainTabActivity.class, null,
				Integer.MIN_VALUE);

	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			goToNextPage();
			finish();
		}
	};

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (clearHistoryPending) {
			view.clearHistory();
			clearHistoryPending = false;
		}

	}

}
