package com.dravotix.android.mongo.module.uauth;

import static com.dravotix.android.mongo.module.web.Page.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.login.ui.BindPhoneActivity;
import com.dravotix.android.mongo.module.user.CXBUserCenter;
import com.dravotix.android.mongo.module.vehicle.TestAccount;
import com.dravotix.cxj.repository.CXRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** J25: WeChat sign-in (refused here: no WeChat client), then the bind page binds the WeChat account to a phone. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class WeChatLoginTest {

    @Test
    public void weChatThenBindPhone() throws Exception {
        StubServer server = AccountPages.start();
        QuickLoginActivity quick = Robolectric.buildActivity(QuickLoginActivity.class).setup().get();
        quick.findViewById(R.id.checkbox_agreement).performClick();
        quick.findViewById(R.id.thiidpart_login_wx).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_tv).performClick();
        await(() -> "请先安装微信客户端".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertFalse(quick.isFinishing());

        Intent open = new Intent(quick, BindPhoneActivity.class).putExtra("openId", "wx-open-625").putExtra("unionId", "wx-union-625");
        BindPhoneActivity page = Robolectric.buildActivity(BindPhoneActivity.class, open).setup().get();
        ((EditText) page.findViewById(R.id.bind_mobile_phone)).setText("13900000625");
        String code = AccountPages.smsCode(server, page.findViewById(R.id.bind_getcode), "13900000625", "3");
        ((EditText) page.findViewById(R.id.bind_phonecode)).setText(code);
        page.findViewById(R.id.btn_bind).performClick();
        await(() -> page.isFinishing() ? page : null);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(CXBUserCenter.getInstance().isLogin());
        // the WeChat account now signs in by itself
        assertEquals(server.account("13900000625").userId, TestAccount.now(() -> CXRepository.INSTANCE.wxLogin("wx-open-625", "wx-union-625")).userId);
    }
}
