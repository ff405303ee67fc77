/*
 * Shows one membership-right web page in a WebView, picked by the "index" intent extra. onCreate
 * sets up the WebView, then initData fills two parallel lists of page URLs and title string ids
 * and loads the URL at that index. Only after that is the title bar set from the same index, so
 * initData must run before initTitleBar. A link to "/html/1" on the base URL is sent to the
 * road-rescue page, and the dialer is opened when the screen was started with index 2.
 */
package com.dravotix.android.mongo.controller.rights;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.MongoBaseActivity;
import com.dravotix.android.mongo.networkaccess.MongoNetworkAccessor;

import java.util.ArrayList;

@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
public class RightsDetailActivity extends MongoBaseActivity{
	private WebView rightsDetailWeb;
	private String url;
	// 每一个权益的链接
	private ArrayList<String> urlList = new ArrayList<String>();
	// String resource ids parallel to urlList: entry i is the title for the page at urlList entry
	// i.
	private ArrayList<Number> titleList = new ArrayList<Number>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rights_detail);
		initView();
		// Index defaults to 0 when the extra is absent, and it must lie in 0..6 because both lists
		// hold seven entries.
		initData(getIntent().getIntExtra("index", 0),getIntent().getIntExtra("total", 0));
		// Reads titleList, which is empty until initData has filled it on the line above.
		initTitleBar(titleList.get(getIntent().getIntExtra("index", 0)).intValue(), defaultLeftClickListener);
	}

	private void initView() {
		rightsDetailWeb = (WebView) findViewById(R.id.rights_detail_web);
		// Scale 1 together with overview mode and a wide viewport lets the page be shown zoomed
		// out to fit the screen width.
		rightsDetailWeb.setInitialScale(1);
		rightsDetailWeb.getSettings().setJavaScriptEnabled(true);
		rightsDetailWeb.getSettings().setLoadWithOverviewMode(true);
		// 设置缓存模式
		rightsDetailWeb.getSettings().setCacheMode(
				WebSettings.LOAD_NO_CACHE);
		rightsDetailWeb.getSettings().setUseWideViewPort(true);
		
		rightsDetailWeb.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(
					WebView view, String url) {
				// split treats baseUrl as a regular expression; a link equal to baseUrl +
				// "/html/1" gives ["", "/html/1"], while a link without the base URL gives one
				// part and falls through to default handling.
				String[] parts = url.split(MongoNetworkAccessor.baseUrl);
				if(parts.length > 1 && parts[1].equals("/html/1")){
					// Entry 2 of urlList is the road-rescue page.
					view.loadUrl(urlList.get(2));
					// call() only acts when this screen was opened with index 2.
					call();
					return true;
				}
				// The default returns false, so the WebView loads any other link itself.
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				view.getSettings().setJavaScriptEnabled(true);
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url,
					Bitmap favicon) {
				view.getSettings().setJavaScriptEnabled(true);
				super.onPageStarted(view, url, favicon);
			}
			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});
	}

	/**拨打道路救援电话*/
	private void call() {
		// ACTION_DIAL only fills the number into the dialer; the user still has to press call.
		if(getIntent().getIntExtra("index", 0) == 2){
			Intent phoneIntent = new Intent("android.intent.action.DIAL",
					Uri.parse("tel:" + "4000000000"));
			startActivity(phoneIntent);
		}
	}

	// Order of the adds matters: position in urlList, position in titleList and the "index" extra
	// all refer to the same right.
	private void initData(int index,int total) {
		urlList.add(MongoNetworkAccessor.baseUrl
				+ "/html/myRights_pointsReward.html");
		urlList.add(MongoNetworkAccessor.baseUrl
				+ "/html/myRights_peccancy.html");
		urlList.add(MongoNetworkAccessor.baseUrl
				+ "/html/myRights_roadRescue.html");
		urlList.add(MongoNetworkAccessor.baseUrl
				+ "/html/myRights_avisRentalcars.html");
		urlList.add(MongoNetworkAccessor.baseUrl
				+ "/html/myRights_YellowHatVIP.html");
		urlList.add(MongoNetworkAccessor.baseUrl
				+ "/html/myRights_authenticationOnly.html");
		urlList.add(MongoNetworkAccessor.baseUrl
				+ "/html/myRights_pointsGiftBag.html");
		
		titleList.add(R.string.title_right_score);
		titleList.add(R.string.title_right_peccancy);
		titleList.add(R.string.title_right_dail);
		titleList.add(R.string.title_right_avis);
		titleList.add(R.string.title_right_yellow_hat);
		titleList.add(R.string.title_right_certify);
		titleList.add(R.string.title_right_gift);
		
		// Keeps the loaded address in url.
		url = urlList.get(index);
		rightsDetailWeb.loadUrl(url);
	}

	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
