/*
 * Opens one of five fixed pages in a web view, chosen by the "CXHOME_TARGET" intent extra, and
 * shows it under a title bar. onCreate picks the target URL and title before calling the base
 * class. Once the base view model is bound, its parameters are added as a query string and the
 * page is loaded. After each page finishes, the title bar takes the page's own title and gains a
 * close button while the web history can go back.
 */
package com.dravotix.android.mongo.controller.web;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.networkaccess.MongoNetworkAccessor;

import java.util.HashMap;
import java.util.Map;

public class CXHomeWebViewActivity extends BaseWebViewActivity {

	public final static String FLAG_GO_TO_CXHOME = "TO_CXHOME";

	public final static String FLAG_GO_TO_CXHOME_ORDER = "TO_CXHOME_ORDER";
	
	/**
	 * 推送 消息 类型 的 启动 常量
	 */
	public final static String FLAG_PUSH_MSG_TO_CXHOME_BY = "FLAG_PUSH_MSG_TO_CXHOME_BY";
	
	/**
	 * 预付卡 flag
	 */
	public final static String FLAG_GO_TO_CXHOME_PREPAID_CARD = "TO_CXHOME_PREPAID_CARD";
	
	/**
	 * 微信服务号flag
	 */
	public final static String FLAG_GO_TO_CXHOME_WEIXIN_CLIENT = "TO_CXHOME_WEIXIN_CLIENT";
	
	private final String TAG = "CXB_CXHomeWebViewActivity";

	private final String CXHOME_BASE_URL = MongoNetworkAccessor.baseUrl + "/service/carHome/reserveMaintain/0";
	
	private final String CXHOME_ORDER_BASE_URL = MongoNetworkAccessor.baseUrl + "/service/carHome/maintainOrder/0";
	
	/**
	 * 推送 到 车享家 订单 消息详情 base url
	 */
	private final String PUSH_MSG_CXHOME_TO_BASE_URL = MongoNetworkAccessor.baseUrl + "/service/carHome/getReserveMaintainDetail/0";
	
	/**
	 * 预付卡 列表
	 */
	private final String CXHOME_PREPAID_CARD_BASE_URL = MongoNetworkAccessor.baseUrl + "/service/carHomeCard/prepaidCardList/0";
	
	/**
	 * 微信服务号
	 */
	private final String CXHOME_WEIXIN_CLIENT = MongoNetworkAccessor.onHost("http://weixin.carservice.example") + "/wemall/home/index.htm/";

	private String mTargetUrl = "";

	private String mTitle = "车享家";

	private String mGoToWhere = "";
	
	private String currentUrl = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Runs before super.onCreate so that mTargetUrl and mTitle are already set when the base
		// class's onCreate runs.
		initTargetUrl();
		super.onCreate(savedInstanceState);
	}

	private void initTargetUrl() {
		Intent data = getIntent();

		if (data != null) {
			
			// If the extra is missing or matches no flag, mTargetUrl stays empty and the title
			// stays at its default.
			mGoToWhere = data.getStringExtra("CXHOME_TARGET");
			
			if (FLAG_GO_TO_CXHOME.equals(mGoToWhere)) {
				mTargetUrl = CXHOME_BASE_URL;
			} else if (FLAG_GO_TO_CXHOME_ORDER.equals(mGoToWhere)) {
				mTargetUrl = CXHOME_ORDER_BASE_URL;
			}else if (FLAG_PUSH_MSG_TO_CXHOME_BY.equals(mGoToWhere)) {
				mTargetUrl = PUSH_MSG_CXHOME_TO_BASE_URL;
			}else if (FLAG_GO_TO_CXHOME_PREPAID_CARD.equals(mGoToWhere)) {
				mTargetUrl = CXHOME_PREPAID_CARD_BASE_URL;
				// The prepaid card page is the only target that changes the title here;
				// refreshTitleName keeps this same rule.
				mTitle = "车享金";
			}else if (FLAG_GO_TO_CXHOME_WEIXIN_CLIENT.equals(mGoToWhere)) {
				mTargetUrl = CXHOME_WEIXIN_CLIENT;
			}
		}
	}

	/**
	 * 拼装URL参数
	 */
	private String paddingParms(HashMap<String, Object> parms) {

		// Example: a target of T with parameters {a=1, b=2} gives "T?a=1&b=2". Pair order follows
		// HashMap iteration, and keys and values are appended as they are, without encoding.
		StringBuilder url = new StringBuilder(mTargetUrl);

		if (parms != null && parms.size() > 0) {
			
			int current = 0;
			int totalSize = parms.size();
			
			url.append("?");
			
			for (Map.Entry<String, Object> entry : parms.entrySet()) {

				String key = entry.getKey();

				url.append(key);
				url.append("=");

				Object value = entry.getValue();

				url.append(value);
				
				// Writes '&' after every pair except the last; current counts the separators
				// written so far.
				if(current < totalSize - 1){
					url.append("&");
					current ++;
				}
			}
		}
		return url.toString();
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();

		// If the parameters are null or empty, the bare target URL is loaded.
		HashMap<String, Object> parms = baseViewModel.parameters;

		String url = paddingParms(parms);
		
		Log.d(TAG, "车享家 URL: " + url);

		loadUrl(url);
	}

	@Override
	public boolean interceptUrl(WebView view, final String url) {
		return false;
	}

	@Override
	public void initViews() {
		initTitleBar(mTitle, defaultLeftClickListener);
	}
	
	/**
	 * 刷新 title bar
	 */
	private void refreshTitleBar(){
		
		// The page's own title wins; an empty title falls back to the default for the launch
		// target.
		if(!TextUtils.isEmpty(webview.getTitle())){
			
			mTitle = webview.getTitle();
			
		}else{
			refreshTitleName();
		}
		
		// The close button appears only while the web view has history. It finishes the whole
		// activity instead of stepping back one page.
		if(webview.canGoBack()){
			
			initTitleBar(mTitle, defaultLeftClickListener, titleBarRightClickListener, getResources().getString(R.string.cxhome_title_bar_close_btn));
			
		}else{
			
			initTitleBar(mTitle, defaultLeftClickListener);
		}
	}
	
	private void refreshTitleName(){
		
		if(FLAG_GO_TO_CXHOME_PREPAID_CARD.equals(mGoToWhere)){
			mTitle = "车享金";
		}else{
			mTitle = "车享家";
		}
	}
	
	
	protected View.OnClickListener titleBarRightClickListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			
			finish();
		}
		
	};
	
	@Override
	public void pageFinished(WebView view, String url) {
		super.pageFinished(view, url);
		
		// Remembered so that onBackPressed knows which page was shown last.
		currentUrl = url;
		
		refreshTitleBar();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
		// After the base class handles the back press, a last finished URL on the prepaid card
		// list also closes the activity.
		if(currentUrl.contains("/carHomeCard/prepaidCardList")){
			finish();
		}
	}

}
