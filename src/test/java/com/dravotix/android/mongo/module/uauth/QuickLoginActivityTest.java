package com.dravotix.android.mongo.module.uauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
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

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/** J20: quick login with the SMS code the server sends; the page closes signed in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class QuickLoginActivityTest {

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100 && !done.call(); i++) {
            TimeUnit.MILLISECONDS.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    @Test
    public void smsCodeSignsIn() throws Exception {
        StubServer server = StubServer.start();
        TestAccount.awaitStart();
        QuickLoginActivity page = Robolectric.buildActivity(QuickLoginActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.quick_login_mobile_phone)).setText("13900000620");
        page.findViewById(R.id.quick_login_getcode).performClick();
        await(() -> server.smsCode("13900000620", "3") != null);

        ((EditText) page.findViewById(R.id.quick_login_phonecode)).setText(server.smsCode("13900000620", "3"));
        page.findViewById(R.id.checkbox_agreement).performClick();
        page.findViewById(R.id.quick_login_submit).performClick();
        await(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(CXBUserCenter.getInstance().isLogin());
    }
}
