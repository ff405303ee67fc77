package com.dravotix.android.mongo.module.uauth;

import static com.dravotix.android.mongo.module.web.Page.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.user.CXBUserCenter;
import com.dravotix.android.mongo.module.vehicle.TestAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** J20: quick login with the SMS code the server sends; the page closes signed in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class QuickLoginActivityTest {

    @Test
    public void smsCodeSignsIn() throws Exception {
        StubServer server = AccountPages.start();
        QuickLoginActivity page = Robolectric.buildActivity(QuickLoginActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.quick_login_mobile_phone)).setText("13900000620");
        String code = AccountPages.smsCode(server, page.findViewById(R.id.quick_login_getcode), "13900000620", "3");
        ((EditText) page.findViewById(R.id.quick_login_phonecode)).setText(code);
        page.findViewById(R.id.checkbox_agreement).performClick();
        page.findViewById(R.id.quick_login_submit).performClick();
        await(() -> page.isFinishing() ? page : null);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(CXBUserCenter.getInstance().isLogin());
    }
}
