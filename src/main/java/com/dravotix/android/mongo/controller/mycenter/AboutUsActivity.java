/*
 * Shows the about screen: the title bar and the app version name returned by
 * DeviceUtil.getAppVersionName. When a view-model task named "isVersionUpdate" completes,
 * refreshData passes the bound model's version to setVersionCode. The model reference is cast from
 * baseViewModel in alreadyBindBaseViewModel, so that binding must happen before any such refresh
 * arrives.
 */
package com.dravotix.android.mongo.controller.mycenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.controller.model.AboutUsViewModel;
import com.dravotix.android.mongo.service.models.Version;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.spruce.util.DeviceUtil;

/**
 * 关于界面
 */
public class AboutUsActivity extends CommonBaseActivity {

    /**
     * 关联视图模型
     */
    AboutUsViewModel presentModel;
    private TextView versionNameTv, versionLabelTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initViews();


    }

    @Override
    public void requestFailedHandle(TaskToken token, int errorCode, String errorDetails) {
        String method = token.method;
        if (method.equals("isVersionUpdate")) {
            //不做任何处理
        }
        super.requestFailedHandle(token, errorCode, errorDetails);
    }

    @Override
    public void alreadyBindBaseViewModel() {
        super.alreadyBindBaseViewModel();
        presentModel = (AboutUsViewModel) baseViewModel;
    }

    @Override
    public void refreshData(TaskToken token) {
        super.refreshData(token);
        String method = token.method;
        if (method.equals("isVersionUpdate")) {
            // presentModel is set only in alreadyBindBaseViewModel, so this line relies on the
            // base class binding the model before it delivers task results.
            setVersionCode(presentModel.version);
        }
    }

    /**
     * 设置版本升级
     */
    public void setVersionCode(Version version) {
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        initTitleBar(R.string.title_about_us,defaultLeftClickListener);
        versionNameTv = (TextView) findViewById(R.id.about_us_version_name_tv);
        versionLabelTv = (TextView) findViewById(R.id.about_us_version_label_tv);
        String appVersionName = DeviceUtil.getAppVersionName(this);
        // With no version name, the label beside it is made INVISIBLE rather than GONE. The layout
        // keeps its space, and the name view is left with its layout text.
        if (appVersionName == null || appVersionName.equals("")) {
            versionLabelTv.setVisibility(View.INVISIBLE);

        } else {
            versionNameTv.setText(appVersionName);
        }
    }
}
