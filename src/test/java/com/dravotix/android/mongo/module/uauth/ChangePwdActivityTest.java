package com.dravotix.android.mongo.module.uauth;

import static com.dravotix.android.mongo.module.web.Page.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.controller.OldUser;
import com.dravotix.android.mongo.module.user.UserManager;
import com.dravotix.android.mongo.module.vehicle.TestAccount;
import com.dravotix.android.util.CXChecksumUtil;
import com.dravotix.cxj.repository.CXRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** A signed-in user changes the password with the SMS code sent to the bound phone (显示旧密码 and 显示新密码 show them at the first tap). */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class ChangePwdActivityTest {

    @Test
    public void changesPassword() throws Exception {
        StubServer server = AccountPages.start();
        TestAccount.logIn(server, "13900000624");
        UserManager.handleGetUserInfoSuccessed(TestAccount.now(CXRepository.INSTANCE::requestUserInfo));
        changePassword(server, "13900000624");
    }

    /** An account with no phone bound (made on the old app) signed in by SMS code: the code goes to the number it signed in with. */
    @Test
    public void quickLoginUserChangesPassword() throws Exception {
        StubServer server = AccountPages.start();
        server.register("13900000625", TestAccount.PASSWORD);
        QuickLoginActivityTest.signIn("13900000625");
        changePassword(server, "13900000625");
    }

    private static void changePassword(StubServer server, String mobile) throws Exception {
        ChangePwdActivity page = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        String code = AccountPages.smsCode(server, page.findViewById(R.id.changepassword_register_getcode), mobile, "2");
        ((EditText) page.findViewById(R.id.changepassword_register_phonecode)).setText(code);
        ((EditText) page.findViewById(R.id.changepassword_old)).setText(TestAccount.PASSWORD);
        ((EditText) page.findViewById(R.id.changepassword_new)).setText("new12345");
        OldUser.tap(page, R.id.old_pwd_switch, "显示旧密码"); // the first taps show the passwords
        OldUser.tap(page, R.id.new_pwd_switch, "显示新密码");
        assertFalse(((EditText) page.findViewById(R.id.changepassword_old)).getTransformationMethod() instanceof PasswordTransformationMethod);
        assertFalse(((EditText) page.findViewById(R.id.changepassword_new)).getTransformationMethod() instanceof PasswordTransformationMethod);
        page.findViewById(R.id.btn_submit).performClick();
        await(() -> page.isFinishing() ? page : null);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(CXChecksumUtil.INSTANCE.genMD5Checksum("new12345"), server.account(mobile).passwordMd5);
    }
}
