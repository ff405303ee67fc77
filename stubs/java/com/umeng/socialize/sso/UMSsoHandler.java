// Stand-in for the old Umeng social SDK (not served; sharing needs the WeChat client): a platform's sign-on handler.
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {
    public boolean added;

    public void addToSocialSDK() {
        added = true;
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
