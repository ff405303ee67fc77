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
import com.dravotix.cxj.repository.CXRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** A registered account logs in with its password once the agreement is ticked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class LoginActivityTest {

    @Test
    public void passwordLogsIn() throws Exception {
        StubServer server = StubServer.start();
        TestAccount.logIn(server, "13900000621"); // registers the account
        TestAccount.now(CXRepository.INSTANCE::logout);

        LoginActivity page = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.input_account)).setText("13900000621");
        ((EditText) page.findViewById(R.id.input_password)).setText(TestAccount.PASSWORD);
        page.findViewById(R.id.checkbox_agreement).performClick();
        page.findViewById(R.id.btn_login).performClick();
        await(() -> page.isFinishing() ? page : null);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(CXBUserCenter.getInstance().isLogin());
    }
}
