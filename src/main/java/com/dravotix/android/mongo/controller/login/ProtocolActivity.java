package com.dravotix.android.mongo.controller.login;

import android.os.Bundle;
import android.webkit.WebView;

import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.spruce.networkaccessor.NetworkAccess;
import com.dravotix.login.R;

/**
 * The user agreement (old screens, from RegisterActivity's agreement link): the server's agreement page in a
 * WebView.
 */
public class ProtocolActivity extends CommonBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        initTitleBar(R.string.protocol, defaultLeftClickListener);
        WebView protocolWeb = (WebView) findViewById(R.id.protocol_web);
        protocolWeb.getSettings().setJavaScriptEnabled(true);
        protocolWeb.loadUrl(NetworkAccess.resolve("/html/memberAgreement.html"));
    }
}
