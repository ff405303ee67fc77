package com.dravotix.android.mongo.module.uauth;

import static com.dravotix.android.mongo.module.web.Page.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.controller.OldUser;
import com.dravotix.android.mongo.module.user.CXBUserCenter;
import com.dravotix.android.mongo.module.vehicle.TestAccount;
import com.dravotix.android.util.CXChecksumUtil;
import com.dravotix.cxj.repository.CXRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** A forgotten password is reset with the SMS code; the page signs in with the new one and closes (显示密码 shows it at the first tap). */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class ForgetPwdActivityTest {

    @Test
    public void resetPasswordSignsIn() throws Exception {
        StubServer server = AccountPages.start();
        TestAccount.logIn(server, "13900000623");
        TestAccount.now(CXRepository.INSTANCE::logout);

        ForgetPwdActivity page = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.forgetpassword_mobile_phone)).setText("13900000623");
        String code = AccountPages.smsCode(server, page.findViewById(R.id.forgetpassword_getcode), "13900000623", "2");
        ((EditText) page.findViewById(R.id.forgetpassword_phonecode)).setText(code);
        ((EditText) page.findViewById(R.id.reset_password)).setText("new12345");
        OldUser.tap(page, R.id.pswd_switch, "显示密码"); // the first tap shows the password
        assertFalse(((EditText) page.findViewById(R.id.reset_password)).getTransformationMethod() instanceof PasswordTransformationMethod);
        page.findViewById(R.id.btn_next).performClick();
        await(() -> page.isFinishing() ? page : null);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(CXBUserCenter.getInstance().isLogin());
        assertEquals(CXChecksumUtil.INSTANCE.genMD5Checksum("new12345"), server.account("13900000623").passwordMd5);
    }
}
