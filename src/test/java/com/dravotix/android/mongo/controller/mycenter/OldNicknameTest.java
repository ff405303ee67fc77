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

/** Nickname: a name with other signs is refused on the screen; a valid one is saved on the server and the user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class OldNicknameTest {

    @Test
    public void validNicknameIsSaved() throws Exception {
        StubServer.Account account = OldUser.signIn(StubServer.start(), "13700000163");
        ModifyNickNameActivity screen = Robolectric.buildActivity(ModifyNickNameActivity.class).setup().get();
        EditText name = screen.findViewById(R.id.modify_nick_name_nickname_et);
        name.setText("老王!");
        screen.findViewById(R.id.modify_nick_name_modify_btn).performClick();
        assertEquals("请输入1-20位英文、汉字或下划线", ShadowToast.getTextOfLatestToast());

        name.setText("老王_1");
        screen.findViewById(R.id.modify_nick_name_modify_btn).performClick();
        OldUser.await(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals("老王_1", account.nickName);
        assertEquals("老王_1", CXBUserCenter.getInstance().getUser().nickName);
    }
}
