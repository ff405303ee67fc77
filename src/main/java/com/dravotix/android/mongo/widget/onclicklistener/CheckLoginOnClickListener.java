/*
 * Click listener that, after the parent class's pre-check passes, requires a logged-in user from
 * CXBUserCenter. Otherwise it routes to QuickLoginActivity and rejects the click.
 */
package com.dravotix.android.mongo.widget.onclicklistener;

import android.app.Activity;
import android.content.Context;

import com.dravotix.android.mongo.module.uauth.QuickLoginActivity;
import com.dravotix.android.mongo.module.user.CXBUserCenter;
import com.dravotix.cxj.library.utils.CXJRouter;

public abstract class CheckLoginOnClickListener extends CxjPreCheckOnClickListener {

    public CheckLoginOnClickListener() {}

    public CheckLoginOnClickListener(String dcAction) {
        super(dcAction);
    }

    private static boolean isLogin(Context context) {
        if (!CXBUserCenter.getInstance().isLogin()) {
            // The context is cast to Activity, so a non-Activity context throws here.
            // Integer.MIN_VALUE is passed through to CXJRouter as is.
            CXJRouter.xNext((Activity) context, QuickLoginActivity.class, null, Integer.MIN_VALUE);
            return false;
        }
        return true;
    }

    private boolean isLoginInternal(Context context) {
        return isLogin(context);
    }

    @Override
    public boolean isValidClick(Context context) {
        // The && short-circuits, so the login check and its redirect run only when the parent
        // accepts the click.
        return super.isValidClick(context) && isLoginInternal(context);
    }
}
