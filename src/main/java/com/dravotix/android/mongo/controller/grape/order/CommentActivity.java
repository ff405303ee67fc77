package com.dravotix.android.mongo.controller.grape.order;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.grape.coupon.GicCouponActivity;
import com.dravotix.android.mongo.networkaccess.MongoNetworkAccessor;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

/**
 * 评价: the booking server's review page of an order ("orderCode"). Its links share the review to WeChat
 * friends or moments, open the maintenance coupons, and its result pages mark the review as done.
 */
public class CommentActivity extends CommonBaseActivity {
	private TextView tv_title;
	private UMSocialService mController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gic_comment);
		initTitleBar(R.string.title_comment, defaultLeftClickListener);
		tv_title = (TextView) findViewById(R.id.common_activity_title_middle_tv);
		mController = UMServiceFactory.getUMSocialService("myshare");
		WebView webView = (WebView) findViewById(R.id.comment_share);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				Log.i("shareTest", url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.contains("/pjgl_weixin_share")) {
					share(SHARE_MEDIA.WEIXIN);
				} else if (url.contains("/pjgl_pyq_share")) {
					share(SHARE_MEDIA.WEIXIN_CIRCLE);
				} else if (url.contains("/pjgl_bqy_list")) {
					startActivity(new Intent(CommentActivity.this, GicCouponActivity.class));
					finish();
				} else {
					if (url.contains("/comment/resultSuccess.htm") || url.contains("/comment/result.resultRefuse.htm")) {
						tv_title.setText(getResources().getString(R.string.title_comment_successed));
					}
					return super.shouldOverrideUrlLoading(view, url);
				}
				return true;
			}
		});
		webView.loadUrl(MongoNetworkAccessor.grapeBaseUrl + "/comment/cxbpjgl.htm?orderCode="
				+ getIntent().getStringExtra("orderCode") + "&userCode=" + CXBUserCenter.getInstance().getUserCode());
	}

	private void share(SHARE_MEDIA platform) {
		mController.setShareContent("车享宝");
		mController.setShareMedia(new UMImage(this, R.drawable.share_icon));
		mController.directShare(this, platform, new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
				showToast(stCode == 200 ? "分享成功" : "分享失败");
			}
		});
	}
}
