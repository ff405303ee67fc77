/*
 * Shows the user's points page in a WebView, loading it with the user id as a query parameter each
 * time the activity starts. A link to the more-points path is intercepted: the activity finishes
 * and routes to MemberMissionActivity with the user id. Other links get WebViewClient's default
 * handling.
 */
package com.dravotix.android.mongo.controller.mycenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.rights.MemberMissionActivity;
import com.dravotix.android.mongo.networkaccess.MongoNetworkAccessor;
import com.dravotix.android.mcore.mvvm.appbase.Route;

import java.util.HashMap;

/**
 * 我的积分界面
 *
 */
@SuppressLint("ResourceAsColor")
public class CreditsWebActivity extends CommonBaseActivity {
	private WebView webView;// 显示网页

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_velinfo_detail);
		initTitleBar(R.string.title_credits, defaultLeftClickListener);
		NCMediator.onEvent(new NCMessage("10090004", NCType.Operation, "我的积分"));
		initView();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Because it is loaded in onStart, the page reloads whenever the user comes back to this
		// screen.
		webView.loadUrl(MongoNetworkAccessor.baseUrl + "/html/my_integral.html" + "?userid=" +
				CXBUserCenter.getInstance().getUser().userId);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean ret = true;
				// Splitting on baseUrl leaves the path in the second part. For example, baseUrl +
				// "/html/event/getMorePoints" gives ["", "/html/event/getMorePoints"], which
				// matches.
				String[] urlParts = url.split(MongoNetworkAccessor.baseUrl);
				if (urlParts.length > 1 && urlParts[1].equals("/html/event/getMorePoints")) { //漫游至H5的积分争取攻略
					goGetMorePoints();
				} else {
					// The default returns false, so the WebView loads any other link itself.
					ret = super.shouldOverrideUrlLoading(view, url);
				}
				return ret;
			}
		});
	}

	/**
	 * 初始化View
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		webView = (WebView) findViewById(R.id.velinfo_detail_webview);
		webView.getSettings().setJavaScriptEnabled(true);

	}

	/**
	 * 刷新绑定的viewModel数据
	 */
	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
	}

	/**
	 * 获取更多积分界面
	 */
	private void goGetMorePoints() {
		// Finishing first keeps this page off the back stack beneath the mission screen.
		finish();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userId", CXBUserCenter.getInstance().getUser().userId);
		Route.route().nextController(CreditsWebActivity.this,
				MemberMissionActivity.class.getName(), params,
				Route.WITHOUT_RESULTCODE, "userMission");
	}

}
