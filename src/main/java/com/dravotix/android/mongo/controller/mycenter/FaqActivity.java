/*
 * Shows the help page by loading a fixed HTML path under MongoNetworkAccessor.baseUrl into a
 * WebView, after the title bar is set up.
 */
package com.dravotix.android.mongo.controller.mycenter;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.networkaccess.MongoNetworkAccessor;

/**
 * 帮助页面
 */
public class FaqActivity extends CommonBaseActivity {

    private WebView faqWv;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewpager_faq);

        initViews();
    }

    private void initViews() {
        initTitleBar(R.string.title_faq, defaultLeftClickListener);
        // String.valueOf turns a null baseUrl into the text "null" rather than throwing, so a URL
        // string is always built.
        String faqUrl = new StringBuilder(String.valueOf(MongoNetworkAccessor.baseUrl)).append("/html/commonProblem.html").toString();
        
        faqWv = (WebView) findViewById(R.id.faq_wv);
        faqWv.getSettings().setJavaScriptEnabled(true);
        faqWv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // A background of 0 is fully transparent, so the layout behind shows through. The cache is
        // cleared and disabled before loading so each visit fetches the page from the server.
        faqWv.setBackgroundColor(0);
        faqWv.clearCache(true);
        faqWv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        faqWv.loadUrl(faqUrl);
    }

}
