package com.dravotix.android.mongo.module.mine.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dravotix.android.app.CXActivity;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.mine.edit.CXMineEditFragment;
import com.dravotix.android.mongo.module.user.CXBUserCenter;
import com.dravotix.android.mongo.module.vehicle.TestAccount;
import com.dravotix.android.widget.titlebar.CXTitleBar;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.remote.model.response.userlabel.UserLabelRespModule;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** A logged-in user opens their profile, taps the nickname, enters a new one and saves it through the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class CXMineInfoFragmentTest {

    /** A new account, signed in on the server stand-in and held by the app's user centre. */
    public static StubServer logIn(String mobile) throws Exception {
        StubServer server = StubServer.start();
        TestAccount.logIn(server, mobile);
        CXBUserCenter.getInstance().setUser(TestAccount.now(() -> CXRepository.INSTANCE.requestUserInfo()));
        return server;
    }

    @Test
    public void aNewNicknameIsSavedAndShown() throws Exception {
        StubServer server = logIn("13900000481");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CXMineInfoFragment.goTo(host);
        ActivityController<CXActivity> info = Robolectric.buildActivity(CXActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        TextView nickname = info.get().findViewById(R.id.cx_mine_info_nickname_tv);
        assertEquals("用户0481", nickname.getText().toString());

        info.get().findViewById(R.id.cx_mine_info_nickname_rl).performClick();
        Intent open = shadowOf(info.get()).getNextStartedActivity();
        CXActivity edit = Robolectric.buildActivity(CXActivity.class, open).setup().get();
        ((EditText) edit.findViewById(R.id.cx_mine_edit_name_et)).setText("小明_48");
        ((CXTitleBar) edit.findViewById(R.id.cx_mine_edit_title_bar)).getRight0BgView().performClick();
        for (int i = 0; i < 200 && !edit.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(edit.isFinishing());
        assertEquals("小明_48", server.account("13900000481").nickName);

        info.pause().resume();
        assertEquals("小明_48", nickname.getText().toString());
    }

    /** A nickname outside the rule (1 to 20 letters, digits, '_' or '-') is refused on the page; nothing is sent. */
    @Test
    public void aNicknameOutsideTheRuleIsRefused() throws Exception {
        StubServer server = logIn("13900000484");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CXMineEditFragment.goTo(host, CXMineEditFragment.CXMineEditType.NICK_NAME);
        CXActivity edit = Robolectric.buildActivity(CXActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.cx_mine_edit_name_et)).setText("小明 48!");
        ((CXTitleBar) edit.findViewById(R.id.cx_mine_edit_title_bar)).getRight0BgView().performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("昵称栏可由1-20位中英文，数字，_， -组成", ShadowToast.getTextOfLatestToast());
        assertTrue(!edit.isFinishing());
        assertEquals("用户0484", server.account("13900000484").nickName);
    }

    /** A tag chosen on the user-label page is saved, also once its category's row has scrolled out of sight. */
    @Test
    public void aChosenLabelIsSavedAfterItsRowScrollsAway() throws Exception {
        logIn("13900000485");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CXMineInfoFragment.goTo(host);
        CXActivity info = Robolectric.buildActivity(CXActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        info.findViewById(R.id.cx_mine_info_user_label_rl).performClick();
        Intent[] open = new Intent[1];
        TestAccount.await(() -> open[0] != null || (open[0] = shadowOf(info).getNextStartedActivity()) != null);
        CXActivity labels = Robolectric.buildActivity(CXActivity.class, open[0]).setup().get();
        RecyclerView categories = labels.findViewById(com.dravotix.cxj.module.userlabel.R.id.ul_options_all_rv);
        categories.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        categories.layout(0, 0, 1080, 2000);
        RecyclerView scenes = categories.getChildAt(0).findViewById(com.dravotix.cxj.module.userlabel.R.id.ul_options_container_rl);
        scenes.getChildAt(0).performClick();
        // only the second category's row stays on screen
        int rowHeight = categories.getChildAt(1).getHeight();
        categories.scrollToPosition(1);
        categories.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(rowHeight, View.MeasureSpec.EXACTLY));
        categories.layout(0, 0, 1080, rowHeight);
        assertEquals(1, categories.getChildCount());
        assertEquals(1, categories.getChildAdapterPosition(categories.getChildAt(0)));

        CXTitleBar bar = labels.findViewById(com.dravotix.cxj.module.userlabel.R.id.ul_fragment_update_title_bar);
        assertTrue(bar.getRight0BgView().isEnabled());
        bar.getRight0BgView().performClick();
        TestAccount.await(labels::isFinishing);
        UserLabelRespModule saved = TestAccount.now(() -> CXRepository.INSTANCE.checkAndFetchUserTags());
        assertEquals("C1", saved.getData().get(0).getCategoryCode());
        assertTrue(saved.getData().get(0).getTags().get(0).getSelected());
    }
}
