/*
 * Screen shown while the network is down. Its layout is supplied through a ViewProvider and it
 * carries the title "网络未连接" with the default back handling. It turns off the no-network floating
 * bar that other screens show, so it needs no anchor for it.
 */
package com.dravotix.android.mongo.module.tip;

import android.os.Bundle;
import android.view.View;

import com.dravotix.android.mongo.MongoActivity;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.ViewProvider;

public class NoNetTipsActivity extends MongoActivity {

    @Override
    public ViewProvider getViewProvider() {
        return new ViewProvider() {
            @Override
            public View getRootView() {
                return View.inflate(NoNetTipsActivity.this, R.layout.activity_no_net_tips, null);
            }
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar("网络未连接", defaultLeftClickListener);
    }

    /**
     * 此页面不显示无网络提示浮条
     */
    @Override
    public boolean enableNoNetFloatingBar() {
        return false;
    }

    @Override
    public View getFloatingBarAnchor() {
        // With the floating bar disabled above, no anchor view is needed.
        return null;
    }
}
