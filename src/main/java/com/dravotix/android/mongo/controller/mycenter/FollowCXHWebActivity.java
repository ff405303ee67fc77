/*
 * Loads a server page in a WebView with JavaScript enabled and closes itself when that page
 * navigates to the identification-settings event path. onCreate builds the title bar and the
 * WebView client. The page itself is loaded only in alreadyBindBaseViewModel, where the relative
 * "url" parameter from FollowCXHWebViewModel is appended to MongoNetworkAccessor.baseUrl.
 */
package com.dravotix.android.mongo.controller.mycenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.controller.model.FollowCXHWebViewModel;
import com.dravotix.android.mongo.networkaccess.MongoNetworkAccessor;

/**
 * 关注CXH的网页加载页面
 */
@SuppressLint(value={"ResourceAsColor"}) public class FollowCXHWebActivity extends CommonBaseActivity {

    private WebView webView;
    private FollowCXHWebViewModel followCXHWebViewModel;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_velinfo_detail);
        initTitleBar(R.string.title_follow_cxh, defaultLeftClickListener);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        webView = (WebView) findViewById(R.id.velinfo_detail_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean ret = false;
                // Returning true stops the WebView from loading this link, and finish closes the
                // page, so this path acts as the exit signal. Any other link falls through to the
                // default handling.
                if (url.contains("html/event/identificationSet")) {
                    ret = true;
                    FollowCXHWebActivity.this.finish();
                } else {
                    ret = super.shouldOverrideUrlLoading(view, url);
                }
                return ret;
            }
        });

    }

    @Override
    public void alreadyBindBaseViewModel() {
        super.alreadyBindBaseViewModel();
        followCXHWebViewModel = (FollowCXHWebViewModel) baseViewModel;
        url = (String) followCXHWebViewModel.parameters.get("url");
        // Without a "url" parameter the WebView stays blank.
        if (url != null) {
            webView.loadUrl(new StringBuilder(String.valueOf(MongoNetworkAccessor.baseUrl)).append(url).toString());
        }
    }

}
