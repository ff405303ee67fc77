package com.dravotix.android.mongo.module.obdmodule.activities;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** The box home page's chrome client: the title bar's progress bar follows the page load and hides when it is done. */
class ObdHomeChromeClient extends WebChromeClient {
	private final ObdHomeWebActivity activity;

	ObdHomeChromeClient(ObdHomeWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (activity.progressBar != null) {
			activity.progressBar.setProgress(newProgress);
			activity.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
		}
	}
}
