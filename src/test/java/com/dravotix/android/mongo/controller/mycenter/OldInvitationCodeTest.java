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

/** A five-digit invitation code is bound on the server and kept on the user; any other code stays on the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class OldInvitationCodeTest {

    @Test
    public void fiveDigitCodeIsBound() throws Exception {
        StubServer.Account account = OldUser.signIn(StubServer.start(), "13700000063");
        InvitationCodeActivity screen = Robolectric.buildActivity(InvitationCodeActivity.class).setup().get();
        EditText code = screen.findViewById(R.id.modify_name_et);
        code.setText("1234");
        screen.findViewById(R.id.modify_name_btn).performClick();
        assertEquals("请输入5位纯数字邀请码", ShadowToast.getTextOfLatestToast());
        code.setText("12345");
        screen.findViewById(R.id.modify_name_btn).performClick();
        OldUser.await(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals("12345", account.invitationCode);
        assertEquals("12345", CXBUserCenter.getInstance().getUser().invitationCode);
    }
}
