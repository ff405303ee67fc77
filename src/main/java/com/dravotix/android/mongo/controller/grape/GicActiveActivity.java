/*
 * Displays a remote web page in a WebView and swaps in an error text when loading fails. onCreate
 * inflates the layout and calls initView, which turns off caching, enables JavaScript, installs
 * the two callbacks and then loads the page only if the network is connected. The isLoadFailed
 * flag is the state shared between the error callback and the progress callback. onDestroy tears
 * the WebView down.
 */
package com.dravotix.android.mongo.controller.grape;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.networkaccess.MongoNetworkAccessor;

/**
 * 优惠活动
 */
public class GicActiveActivity extends CommonBaseActivity implements
		OnClickListener {
	private static final String TAG = "CXB_GicActiveActivity";
	private WebView mWVClient;
	private TextView mTVError;
	/**
	 * Set only in onReceivedError and never reset, so after one failed load the page stays hidden
	 * for the rest of this activity's life.
	 */
	private boolean isLoadFailed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gic_active);

		initView();
	}

	private void initView() {
		initTitleBar("优惠活动", defaultLeftClickListener);

		mWVClient = (WebView) findViewById(R.id.gic_wv_ative);
		mTVError = (TextView) findViewById(R.id.gic_tv_active_error);

		mWVClient.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 不使用缓存
		mWVClient.getSettings().setJavaScriptEnabled(true); // 允许JavaScript脚本执行

		mWVClient.setWebViewClient(new WebViewClient() {

			/*
			 * (non-Javadoc)
			 * 
			 * @see android.webkit.WebViewClient#shouldOverrideUrlLoading(android
			 * .webkit.WebView, java.lang.String)
			 */
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				// The flag set below stops onProgressChanged from making the WebView visible again
				// when progress still reaches 100 after this error.
				mWVClient.setVisibility(View.GONE); // 加载失败
				mTVError.setVisibility(View.VISIBLE);
				isLoadFailed = true;
			}

			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});

		mWVClient.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Progress 100 is reported even for a failed load, so the flag decides whether the
				// page or the error text is shown.
				if (newProgress == 100) {
					if (isLoadFailed == false) { // 只有加载成功才需要显示Web
						mWVClient.setVisibility(View.VISIBLE);
						mTVError.setVisibility(View.GONE);
					}
				}
				super.onProgressChanged(view, newProgress);

			}

		});

		// When offline no URL is loaded, so neither callback runs and the error text keeps
		// whatever visibility the layout gives it.
		if (CXBUserCenter.getInstance().isNetworkConnected(this)) {
			mWVClient.setVisibility(View.VISIBLE);
			// 加载网络URL
			String url = MongoNetworkAccessor.grapeBaseUrl + "/cxb/act_two.htm";
			mWVClient.loadUrl(url);
		} else {
			showToast("网络不给力");
			mWVClient.setVisibility(View.GONE);
		}

		mTVError.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}

	}

	@Override
	public void onDestroy() {
		if (mWVClient != null) {
			// Child views are removed and the WebView is destroyed before super.onDestroy runs.
			mWVClient.removeAllViews();
			mWVClient.destroy();
		}

		super.onDestroy();
	}
}
