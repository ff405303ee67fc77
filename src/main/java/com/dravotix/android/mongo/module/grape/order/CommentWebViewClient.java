package com.dravotix.android.mongo.module.grape.order;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dravotix.android.mongo.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * The review page's links: share the review to WeChat friends or moments, open the maintenance coupons; its
 * result pages retitle the screen.
 */
class CommentWebViewClient extends WebViewClient {
	private final CommentActivity activity;

	CommentWebViewClient(CommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.contains("/pjgl_weixin_share")) {
			activity.share(SHARE_MEDIA.WEIXIN, true);
		} else if (url.contains("/pjgl_pyq_share")) {
			activity.share(SHARE_MEDIA.WEIXIN_CIRCLE, true);
		} else if (url.contains("/pjgl_bqy_list")) {
			activity.gotoActivity();
		} else {
			if (url.contains("/comment/resultSuccess.htm") || url.contains("/comment/result.resultRefuse.htm")) {
				activity.tv_title.setText(activity.getResources().getString(R.string.title_comment_successed));
			}
			return false;
		}
		return true;
	}
}
