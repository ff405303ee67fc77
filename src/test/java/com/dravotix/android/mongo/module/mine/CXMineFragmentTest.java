package com.dravotix.android.mongo.module.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.dravotix.android.app.CXActivity;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.mine.info.CXMineInfoFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The mine tab shows the logged-in user (name and grade) and the server's points. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class CXMineFragmentTest {

    @Test
    public void mineTabShowsTheUser() throws Exception {
        CXMineInfoFragmentTest.logIn("13900000483");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CXMineFragment.goTo(host);
        CXActivity tab = Robolectric.buildActivity(CXActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        TextView points = tab.findViewById(R.id.cx_mine_header_score_tv);
        for (int i = 0; i < 200 && points.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("用户0483", ((TextView) tab.findViewById(R.id.cx_mine_header_user_name_tv)).getText().toString());
        assertEquals("普通会员", ((TextView) tab.findViewById(R.id.cx_mine_header_user_level_tv)).getText().toString());
        assertEquals("积分0", points.getText().toString());
    }
}
