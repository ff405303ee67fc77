/*
 * Web page screen where a back press finishes the activity and returns true.
 */
package com.dravotix.android.mongo.module.splash;

import com.dravotix.android.mongo.module.web.WebActivity;

public class ServerCloseWebActivity extends WebActivity {

    @Override
    public boolean onBackPress() {
        finish();
        return true;
    }
}
