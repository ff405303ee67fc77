package com.dravotix.android.mongo.controller.event;

import android.webkit.WebView;

import com.dravotix.android.mongo.controller.web.BaseWebViewActivity;

/**
 * 活动详情: an activity's page (parameters "url" and "title").
 */
public class EventDetailActivity extends BaseWebViewActivity {

	@Override
	public void initViews() {
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		Object title = baseViewModel.parameters.get("title");
		initTitleBar(title == null ? "" : title.toString(), defaultLeftClickListener);
		loadUrl((String) baseViewModel.parameters.get("url"));
	}

	@Override
	public boolean interceptUrl(WebView view, String url) {
		return false;
	}
}
