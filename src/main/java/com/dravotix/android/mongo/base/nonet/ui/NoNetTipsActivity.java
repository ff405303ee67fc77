/*
 * Shows a no-network tips screen whose content is inflated from its own layout. It sets a title
 * bar with the default left click listener and turns off the no-network floating bar for this
 * screen.
 */
package com.dravotix.android.mongo.base.nonet.ui;

import android.os.Bundle;
import android.view.View;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.MongoActivity;
import com.dravotix.android.mongo.ViewProvider;

public class NoNetTipsActivity extends MongoActivity {
    @Override
    public ViewProvider getViewProvider() {
        return new ViewProvider() {
            @Override
            public View getRootView() {
                // Inflates a fresh view with no parent on each call.
                return View.inflate(NoNetTipsActivity.this, R.layout.activity_no_net_tips, null);
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar("网络未连接", defaultLeftClickListener);
    }

    @Override
    public boolean enableNoNetFloatingBar() {
        return false;
    }

    @Override
    public View getFloatingBarAnchor() {
        return null;
    }
}
