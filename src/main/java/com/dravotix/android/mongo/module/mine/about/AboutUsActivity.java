/*
 * Shows the About Us screen, which has a title bar with the default back action, links to the user
 * agreement and privacy policy, and the current app version. Each link first records a page-view
 * event tagged with the current city name, then opens the URL that CXRepository supplies in the
 * in-app web page.
 */
package com.dravotix.android.mongo.module.mine.about;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dravotix.android.mongo.MongoActivity;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.analytics.Value;
import com.dravotix.android.mongo.module.city.CityManager;
import com.dravotix.android.mongo.module.web.WebUtil;
import com.dravotix.cxj.library.util.CXTraceUtil;
import com.dravotix.cxj.repository.CXDevice;
import com.dravotix.cxj.repository.CXRepository;

public class AboutUsActivity extends MongoActivity {
    /**
     * Puts "V" in front of the override name when one is set, otherwise in front of the version
     * name CXDevice reports for this app, so version 5.1.0 reads "V5.1.0".
     */
    private String getVersionName() {
        String overVerName = "";
        return "V" + (overVerName == null || overVerName.isEmpty() ? CXDevice.INSTANCE.getAppVersionName(this) : String.format("%s", overVerName));
    }

    private void initViews() {
        initTitleBar(R.string.title_about_us, defaultLeftClickListener);

        findViewById(R.id.tv_user_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current city name goes in the first slot of Value.pack and the link label in
                // the last, with the five slots between left null.
                CXTraceUtil.note("我的", "aboutUs",
                        "agreement_pv", Value.pack(CityManager.getCurrentCity().cityName,
                                null, null, null, null, null, "用户协议"));
                WebUtil.INSTANCE.openWebPageByUrl(AboutUsActivity.this, CXRepository.INSTANCE.getUserProtocolUrl());
            }
        });

        findViewById(R.id.tv_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CXTraceUtil.note("我的", "aboutUs",
                        "privacy_pv", Value.pack(CityManager.getCurrentCity().cityName,
                                null, null, null, null, null, "隐私权政策"));
                WebUtil.INSTANCE.openWebPageByUrl(AboutUsActivity.this, CXRepository.INSTANCE.getPrivacyAgreementUrl());
            }
        });

        ((TextView) findViewById(R.id.tv_version_name)).setText("当前版本" + getVersionName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because its findViewById calls would otherwise
        // return null and throw on setOnClickListener.
        setContentView(R.layout.activity_mine_aboutus);
        initViews();
    }
}
