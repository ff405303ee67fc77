/*
 * Shows a web page in a WebView and lets the user share it to the WEIXIN or WEIXIN_CIRCLE
 * platforms through the Umeng social service. onCreate builds the view and registers both share
 * handlers. Once the view model is bound, alreadyBindBaseViewModel reads the url, type and title
 * from its parameters, derives shareUrl and loads the page. The title bar's right icon opens a
 * CustomizeDialog with function code 8, whose positive button shares to WEIXIN and whose negative
 * button shares to WEIXIN_CIRCLE. onActivityResult passes authorization results back to the share
 * service.
 */
package com.dravotix.android.mongo.controller.velinfo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.controller.model.VelinfoDetailViewModel;
import com.dravotix.android.mongo.widget.CustomizeDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * Silences the lint warning raised because initView turns JavaScript on for the WebView.
 */
@SuppressLint("SetJavaScriptEnabled")
public class VelinfoDetailActivity extends CommonBaseActivity implements View.OnClickListener,CustomizeDialog.CustomizeDialogListener{

	private VelinfoDetailViewModel presentModel;
	private String url;
	private WebView webView;
	private UMSocialService mController;
	/**
	 * A value of 1 or 2 picks which analytics event share() logs, and 2 also trims shareUrl; other
	 * values log nothing.
	 */
	private int velType;
	private String title;
	/**
	 * Target link sent with WEIXIN shares, which may be a shortened form of url.
	 */
	private String shareUrl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_velinfo_detail);
		initView();
		initYoumengShare();
	}

	private void initView() {
		initTitleBar(getResources().getString(R.string.title_detail), defaultLeftClickListener, this, R.drawable.g_icon_back, R.drawable.ic_share);
		webView = (WebView) findViewById(R.id.velinfo_detail_webview);
		webView.getSettings().setJavaScriptEnabled(true);
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		presentModel = (VelinfoDetailViewModel) baseViewModel;
		if(presentModel.parameters!=null){
			url = (String)presentModel.parameters.get("url");
			velType = (Integer) presentModel.parameters.get("vel_type");
			title = (String) presentModel.parameters.get("vel_title");
			// For example, "page?id=5&from=app" gives shareUrl "page?id=5"; a URL with no '&' is
			// shared whole, and other types share url unchanged.
			if (velType == 2 && url != null && !url.equals("")) {
				// 车知道分享的时候，截取地址
				int typeIndex = url.indexOf("&");
				shareUrl = typeIndex >= 0 ? url.substring(0, typeIndex) : url;
			} else {
				shareUrl = url;
			}
		}else{
			// Fallback page when no parameters came in; shareUrl and title then stay null.
			url = "http://www.baidu.com";
		}
		loadUrl(url);
	}

	private void loadUrl(String url) {
		webView.loadUrl(url);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});
	}
	
	// 友盟分享
	private void initYoumengShare() {
		// closeToast turns off the SDK's own toasts, so the only feedback is the one
		// mShareListener shows.
		mController = UMServiceFactory.getUMSocialService("myshare");
		SocializeConfig config = SocializeConfig.getSocializeConfig();
		config.closeToast();
		mController.setGlobalConfig(config);
		initSocialSDK();
	}

	private void initSocialSDK() {
		// 添加微信appId和appSecret
		String appId = "YOUR_WEIXIN_APP_ID";
		String appSecret = "YOUR_WEIXIN_APP_SECRET";
		// Both handlers use the same credentials; the second becomes the circle platform only
		// through setToCircle(true).
		UMWXHandler wxHandler = new UMWXHandler(this, appId, appSecret);
		wxHandler.addToSocialSDK();
		UMWXHandler wxCircleHandler = new UMWXHandler(this, appId, appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	private void share(SHARE_MEDIA platform, boolean isDirectShare){
		if (velType == 1) {
			NCMediator.onEvent(new NCMessage("10000200", NCType.Operation, "众说我车分享链接页"));
		} else if (velType == 2) {
			NCMediator.onEvent(new NCMessage("10000300", NCType.Operation, "车知道分享链接页"));
		}
		// Generic text and image that any platform gets; the two WEIXIN branches below replace the
		// media with content that also carries title and shareUrl.
		mController.setShareContent("车享宝");
		mController.setShareMedia(new UMImage(this, R.drawable.share_icon));

		if(platform == SHARE_MEDIA.WEIXIN){	
			//设置微信好友分享内容
			WeiXinShareContent weixinContent = new WeiXinShareContent();
			//设置分享文字
			weixinContent.setShareContent("车享宝");
			//设置title
			weixinContent.setTitle(title);
			//设置分享图片和跳转URL
			weixinContent.setShareImage(new UMImage(this, R.drawable.share_icon));
			weixinContent.setTargetUrl(shareUrl);
			mController.setShareMedia(weixinContent);
		}else if(platform == SHARE_MEDIA.WEIXIN_CIRCLE){
			//设置朋友圈分享的内容
			CircleShareContent circleMedia = new CircleShareContent();
			circleMedia.setShareContent("车享宝");
			//设置朋友圈title
			circleMedia.setTitle(title);
			circleMedia.setTargetUrl(shareUrl);
			circleMedia.setShareImage(new UMImage(this, R.drawable.share_icon));
			mController.setShareMedia(circleMedia);
		}
		
		// Every caller in this file passes true, so directShare is the path taken.
		if(isDirectShare){
			mController.directShare(this, platform, mShareListener);
		}else{
			mController.postShare(this, platform, mShareListener);
		}
	}
	
	SocializeListeners.SnsPostListener mShareListener = new SocializeListeners.SnsPostListener() {

		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int stCode,SocializeEntity entity) {
			// Only status 200 counts as success; any other code shows the failure toast.
			if (stCode == 200) {
				Toast.makeText(VelinfoDetailActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(VelinfoDetailActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_activity_title_Right_linLayout:
		case R.id.common_activity_title_right_iv:
		case R.id.common_activity_title_right_tv:
			// Function code 8 is the value onPositiveClick and onNegativeClick test before
			// sharing.
			CustomizeDialog cd = new CustomizeDialog(this, this, 8);
			cd.showDialog(0, 0);
			break;
		}
	}

	@Override
	public void onPositiveClick(int func) {
		switch (func) {
		case 8:
			share(SHARE_MEDIA.WEIXIN, true);
			break;
		}
	}

	@Override
	public void onNeutralClick(int func) {
	}

	@Override
	public void onNegativeClick(int func) {
		switch (func) {
		case 8:
			share(SHARE_MEDIA.WEIXIN_CIRCLE, true);
			break;
		}
	}

	@Override
	public void onInitDown(int func) {
	}

	// 将SSO授权结果交给友盟处理
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The SSO handler is looked up by resultCode; when none matches, the result only goes on
		// to the superclass.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(resultCode) ;
		if(ssoHandler != null){
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


}
