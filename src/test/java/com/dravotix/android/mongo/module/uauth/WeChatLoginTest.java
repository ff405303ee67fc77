package com.dravotix.android.mongo.module.uauth;

import static com.dravotix.android.mongo.module.web.Page.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.controller.OldUser;
import com.dravotix.android.mongo.module.login.ui.BindPhoneActivity;
import com.dravotix.android.mongo.module.user.CXBUserCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** WeChat sign-in (the sign-in stand-in confirms): a WeChat account with no phone goes to the bind page, which binds it and signs in; next time WeChat signs in by itself. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class WeChatLoginTest {

    /** Taps WeChat on the quick-login page and confirms opening WeChat. */
    private static QuickLoginActivity tapWeChat() throws InterruptedException {
        QuickLoginActivity quick = Robolectric.buildActivity(QuickLoginActivity.class).setup().get();
        quick.findViewById(R.id.checkbox_agreement).performClick();
        OldUser.tap(quick, R.id.thiidpart_login_wx, "微信登录");
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_tv).performClick();
        return quick;
    }

    @Test
    public void weChatThenBindPhone() throws Exception {
        StubServer server = AccountPages.start();
        QuickLoginActivity quick = tapWeChat();
        Intent open = await(() -> shadowOf(quick).getNextStartedActivity());
        assertEquals(BindPhoneActivity.class.getName(), open.getComponent().getClassName());

        BindPhoneActivity page = Robolectric.buildActivity(BindPhoneActivity.class, open).setup().get();
        ((EditText) page.findViewById(R.id.bind_mobile_phone)).setText("13900000625");
        String code = AccountPages.smsCode(server, page.findViewById(R.id.bind_getcode), "13900000625", "3");
        ((EditText) page.findViewById(R.id.bind_phonecode)).setText(code);
        page.findViewById(R.id.btn_bind).performClick();
        await(() -> page.isFinishing() ? page : null);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(CXBUserCenter.getInstance().isLogin());

        // the WeChat account now signs in by itself
        CXBUserCenter.getInstance().logout(page);
        QuickLoginActivity again = tapWeChat();
        await(() -> again.isFinishing() ? again : null);
        assertEquals("13900000625", CXBUserCenter.getInstance().getUser().mobile);
    }
}
