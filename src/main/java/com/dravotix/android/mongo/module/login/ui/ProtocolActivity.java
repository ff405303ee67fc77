/*
 * Shows the member agreement page in a WebView: onCreate sets the layout, configures the WebView,
 * loads the page from the configured server URL and sets the title bar. The panel callbacks are
 * left empty, so model updates and errors are ignored here.
 */
package com.dravotix.android.mongo.module.login.ui;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.PanelViewModel;
import com.dravotix.android.mongo.base.PanelActivity;
import com.dravotix.android.spruce.c.AppConfig;

import java.util.HashMap;

public class ProtocolActivity extends PanelActivity<PanelViewModel> {

    private WebView protocolWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_protocol);
        // initView must run before initData, because initData loads the URL through the
        // protocolWeb field that initView assigns.
        initView();
        initData();
        initTitleBar(R.string.protocol,defaultLeftClickListener);
    }

    private void initView() {
        protocolWeb = (WebView) findViewById(R.id.protocol_web);
        // Scale 1 together with wide viewport and overview mode makes the page start zoomed out to
        // fit the screen width.
        protocolWeb.setInitialScale(1);
        protocolWeb.getSettings().setJavaScriptEnabled(true); //开启javascript
        protocolWeb.getSettings().setLoadWithOverviewMode(true);
        // No-cache mode fetches the agreement from the network each time instead of reusing a
        // cached copy.
        protocolWeb .getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        protocolWeb.getSettings().setUseWideViewPort(true);
    }

    private void initData() {
		protocolWeb.loadUrl(AppConfig.xmlParser.getServerURL()
				+ "/html/memberAgreement.html" );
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

    @Override
    public void initViewport(HashMap<String, ?> parameters, PanelViewModel pulls) {

    }

    @Override
    public void jetDataOnUiThread(PanelViewModel flashData, String str) {

    }

    @Override
    public void handleAbnormalOnUiThread(String str, int errorCode, String errorMsg) {

    }
}
