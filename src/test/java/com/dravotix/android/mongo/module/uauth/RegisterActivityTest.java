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
import com.dravotix.android.mongo.module.vehicle.TestAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** A new number registers with the SMS code the server sends; the page closes with the account made (注册 is reached on the small screen; 显示密码 shows the password at the first tap). */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class RegisterActivityTest {

    @Test
    public void newNumberRegisters() throws Exception {
        StubServer server = AccountPages.start();
        RegisterActivity page = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) page.findViewById(R.id.register_mobile_phone)).setText("13900000622");
        String code = AccountPages.smsCode(server, page.findViewById(R.id.register_getcode), "13900000622", "1");
        ((EditText) page.findViewById(R.id.register_phonecode)).setText(code);
        ((EditText) page.findViewById(R.id.register_password)).setText(TestAccount.PASSWORD);
        OldUser.tap(page, R.id.pswd_switch, "显示密码"); // the first tap shows the password
        assertFalse(((EditText) page.findViewById(R.id.register_password)).getTransformationMethod() instanceof PasswordTransformationMethod);
        page.findViewById(R.id.checkbox_agreement).performClick();
        OldUser.tap(page, R.id.btn_register, "注册");
        await(() -> page.isFinishing() ? page : null);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(server.account("13900000622") != null);
    }
}
