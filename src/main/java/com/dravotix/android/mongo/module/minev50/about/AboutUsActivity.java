/*
 * Shows the about screen: a title bar whose left button uses the default handler, a button that
 * opens the user protocol URL through WebUtil, and the app version. The version text is built once
 * in initViews, after the layout is set.
 */
package com.dravotix.android.mongo.module.minev50.about;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.MongoActivity;
import com.dravotix.android.mongo.module.web.WebUtil;
import com.dravotix.cxj.repository.CXDevice;
import com.dravotix.cxj.repository.CXRepository;

/**
 * 关于我们;
 */
public class AboutUsActivity extends MongoActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, since initViews looks up views by id.
        setContentView(R.layout.activity_mine_aboutus);
        initViews();
    }

    private void initViews() {
        initTitleBar(R.string.title_about_us, defaultLeftClickListener);
        findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WebUtil.INSTANCE.openWebPageByUrl(AboutUsActivity.this, CXRepository.INSTANCE.getUserProtocolUrl());
            }
        });
        ((TextView) findViewById(R.id.tv_version_name)).setText("当前版本" + getVersionName());
    }

    /**
     * Returns a string starting with V, which initViews appends to the version label.
     */
    private String getVersionName() {
        String versionName = "V";
        if (!TextUtils.isEmpty("")) {
            versionName += String.format("%s", "");
        } else {
            versionName += String.format("%s", CXDevice.INSTANCE.getAppVersionName(this));
        }
        return versionName;
    }
}
