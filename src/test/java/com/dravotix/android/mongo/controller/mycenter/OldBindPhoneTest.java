package com.dravotix.android.mongo.controller.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.OldUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** J63 (bind phone): the server texts a code to the new number; with it the number is bound on the server and the user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class OldBindPhoneTest {

    @Test
    public void phoneIsBoundWithTheTextedCode() throws Exception {
        StubServer server = StubServer.start();
        StubServer.Account account = OldUser.signIn(server, "13700000263");
        BindPhoneNumActivity screen = Robolectric.buildActivity(BindPhoneNumActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.bind_mobile_phone_num_et)).setText("13900000263");
        screen.findViewById(R.id.bind_mobile_get_identification_code_tv).performClick();
        OldUser.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        String code = server.smsCode("13900000263", "3");

        ((EditText) screen.findViewById(R.id.bind_mobile_identification_code_et)).setText(code);
        screen.findViewById(R.id.bind_mobile_confirm_btn).performClick();
        OldUser.await(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals("13900000263", account.data.get("bindMobile"));
        assertEquals("13900000263", CXBUserCenter.getInstance().getUser().bindMobile);
    }
}
