/*
 * Shows the order-comment page in a WebView and lets it be shared to the WEIXIN and WEIXIN_CIRCLE
 * platforms through UMShareAPI. onCreate builds the views, which load the comment URL only when
 * the network is up, then sets a default share title, text and link. When the launching intent's
 * "from" extra is "h5", a serialized ShareInfoParam replaces those defaults, and its image loads
 * asynchronously into shareBitmap. share builds a ShareAction from these fields, and the listener
 * records the outcome in shareResultCode. For request code 7, onActivityResult copies
 * shareResultCode and shareType into a new Intent.
 */
package com.dravotix.android.mongo.module.grape.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.module.grape.coupon.GicCouponActivity;
import com.dravotix.android.mongo.networkaccess.MongoNetworkAccessor;
import com.dravotix.android.mongo.widget.imagedownload.AutoloadImageView;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;

public class CommentActivity extends com.dravotix.android.mongo.base.PanelActivity<com.dravotix.android.mongo.module.grape.c.CommentModel> {

	private WebView webView;

	private String orderCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_comment);
		initViews();
		// onActivityResult forwards results to mShareAPI, so this must be set before any share
		// starts.
		mShareAPI = UMShareAPI.get(this);
		title = "我在使用示例应用";
		content = "示例应用";
		targetUrl = "http://app.example/service/version/getLatestAppVersion/0";

		Intent intent = getIntent();
		if (intent != null) {
			from = intent.getStringExtra("from");
			// Only the "h5" entry replaces the defaults; a missing extra (null) or any other value
			// keeps them, and a null intent leaves from as "".
			if ("h5".equals(from)) {
				shareInfo = (com.dravotix.android.hybrid.a.ShareInfoParam) getIntent().getSerializableExtra("shareInfo");
				if (shareInfo != null) {
					title = shareInfo.title;
					content = shareInfo.content;
					targetUrl = shareInfo.url;

					AutoloadImageView share_img = (AutoloadImageView) findViewById(R.id.share_img);
					// The image loads asynchronously. Until success runs, shareBitmap stays null
					// and setShareImage falls back to the bundled icon; failed puts it back to
					// null.
					share_img.loadAdImage(shareInfo.imgUrl, R.drawable.ic_launcher, new BitmapLoadCallback<Bitmap>() {
						@Override
						public void success(Bitmap data) {
							shareBitmap = data;
						}

						@Override
						public void failed(Bitmap model) {
							shareBitmap = null;
						}
					});
				}
			}
		}
	}

	@Override
	public void initViewport(HashMap<String, ?> viewParams, com.dravotix.android.mongo.module.grape.c.CommentModel myModel) {
		// orderCode changes only when the key is present, and it is stored before the base class
		// handles the same parameters.
		if (viewParams != null && !viewParams.isEmpty()) {
			if (viewParams.containsKey("orderCode")) {
				orderCode = (String) viewParams.get("orderCode");
			}
		}
		super.initViewport(viewParams, myModel);
	}

	TextView tv_title;

	private void initViews() {
		tv_title = (TextView) findViewById(R.id.common_activity_title_middle_tv);
		LinearLayout left = (LinearLayout) findViewById(R.id.common_activity_title_left_linLayout);

		tv_title.setText(getResources().getString(R.string.title_comment));
		left.setOnClickListener(defaultLeftClickListener);
		webView = (WebView) findViewById(R.id.comment_share);
		WebSettings webSettings = webView.getSettings();
		// 支持javascript
		webSettings.setJavaScriptEnabled(true);
		// When offline, the WebView is hidden and no URL is requested.
		if (CXBUserCenter.getInstance().isNetworkConnected(this)) {
			webView.setVisibility(View.VISIBLE);
			// The query carries the current orderCode and the user code from CXBUserCenter.
			this.loadUrl(MongoNetworkAccessor.grapeBaseUrl + "/comment/cxbpjgl.htm?orderCode="
					+ orderCode + "&userCode=" + CXBUserCenter.getInstance().getUserCode());
		} else {
			showToast("网络不给力");
			webView.setVisibility(View.GONE);
		}

	}

	private void loadUrl(String url) {
		webView.loadUrl(url);
		// The CommentWebViewClient gets this activity and handles the page from here on.
		webView.setWebViewClient(new CommentWebViewClient(this));
	}

	@Override
	protected void onDestroy() {
		// The WebView's child views are removed and the WebView destroyed before the base
		// teardown.
		if (webView != null) {
			webView.removeAllViews();
			webView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Opens the coupon list for the current user with couponStatus "2", page 1 of 10, then
	 * finishes so Back does not return here.
	 */
	final void gotoActivity() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("userCode", CXBUserCenter.getInstance().getUserCode());
		params.put("couponStatus", "2");
		params.put("pageSize", String.valueOf(10));
		params.put("pageIndex", "1");
		com.dravotix.android.spruce.a.ActivityRouter.xNext(this, GicCouponActivity.class, params, Integer.MIN_VALUE);
		finish();
	}

	private UMShareAPI mShareAPI = null;
	String from = "";

	/**
	 * Example: from "h5" with a loaded bitmap gives that bitmap; from "h5" before the image
	 * arrives, or any other from, gives R.drawable.share_icon.
	 */
	private UMImage setShareImage() {
		if ("h5".equals(from)) {

			if (shareBitmap == null) {
				return new UMImage(this, R.drawable.share_icon);
			} else {
				return new UMImage(this, shareBitmap);
			}
		}

		return new UMImage(this, R.drawable.share_icon);
	}

	// 分享结果：-1 成功，-2 失败或取消
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			shareResultCode = -1;
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			shareResultCode = -2;
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			shareResultCode = -2;
		}
	};
	/**
	 * Starts at -2, so a result read before any callback counts as failed or cancelled.
	 */
	int shareResultCode = -2;
	/**
	 * 0 means no share started, 1 means WEIXIN, 2 means WEIXIN_CIRCLE; share sets it.
	 */
	int shareType = 0;

	private String title;

	private String content;
	private String targetUrl;

	Bitmap shareBitmap;
	com.dravotix.android.hybrid.a.ShareInfoParam shareInfo;

	final void share(SHARE_MEDIA shareMedia, boolean noEdit) {
		// 关闭直接分享的编写评论
		if (noEdit) {
			// OpenEditor is a class-wide setting on Config, so the choice stays in force for later
			// shares until it is set again.
			Config.OpenEditor = false;
		} else {
			Config.OpenEditor = true;
		}
		// Only these two platforms are handled; any other SHARE_MEDIA does nothing and leaves
		// shareType unchanged.
		if (shareMedia == SHARE_MEDIA.WEIXIN) {
			shareType = 1;
			new ShareAction(this).setPlatform(shareMedia).setCallback(umShareListener)
					.withText(content)// 微信分享的内容
					.withTitle(title)// 微信分享的标题
					.withMedia(setShareImage())
					.withTargetUrl(targetUrl)// 微信分享的链接
					.share();
		} else if (shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE) {
			shareType = 2;
			new ShareAction(this).setPlatform(shareMedia).setCallback(umShareListener).withText(content)// 微信分享的内容
					.withTitle(title)// 微信分享的标题
					.withMedia(setShareImage())
					.withTargetUrl(targetUrl)// 微信分享的链接
					.share();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		com.dravotix.android.f.LogHelper.d("auth", "on activity re 2");
		// Passing the result to mShareAPI lets the share library finish and call umShareListener.
		mShareAPI.onActivityResult(requestCode, resultCode, data);
		com.dravotix.android.f.LogHelper.d("auth", "on activity re 3");
		switch (requestCode) {
		case 7:
			// For request code 7 a fresh Intent replaces data, carrying share_result_code and
			// share_type, and that Intent is what the second super call receives.
			data = new Intent();
			if (data != null) {
				data.putExtra("share_result_code", shareResultCode);
				data.putExtra("share_type", shareType);
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
