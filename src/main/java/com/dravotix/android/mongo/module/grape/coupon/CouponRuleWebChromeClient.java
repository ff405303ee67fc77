package com.dravotix.android.mongo.module.grape.coupon;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** The rules page's title bar shows the page's own title once it has one. */
class CouponRuleWebChromeClient extends WebChromeClient {
	private final CouponRuleActivity activity;

	CouponRuleWebChromeClient(CouponRuleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		if (title != null && title.length() > 0 && !title.startsWith("http")) {
			((android.widget.TextView) activity.findViewById(com.dravotix.android.mongo.R.id.common_activity_title_middle_tv)).setText(title);
		}
	}
}
