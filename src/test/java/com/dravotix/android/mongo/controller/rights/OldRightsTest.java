package com.dravotix.android.mongo.controller.rights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.TextView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.controller.OldUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.Part7bEndpoints;
import stubserver.StubServer;

/** J70 (points and member level): the old rights screen shows the server's points and level, and unlocks that level's rights; my-center's rights row shows the server's rights page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class OldRightsTest {

    @Test
    public void showsTheMembersPointsAndLevel() throws Exception {
        Part7bEndpoints.setMember(OldUser.signIn(StubServer.start(), "13700000270"), 120, 2);
        RightsActivity rights = Robolectric.buildActivity(RightsActivity.class).setup().get();
        TextView level = rights.findViewById(R.id.current_certify_statu);
        OldUser.await(() -> "认证会员".contentEquals(level.getText()));
        assertEquals("120积分", ((TextView) rights.findViewById(R.id.score)).getText().toString());
        GridView grid = rights.findViewById(R.id.right_grid);
        assertTrue(((Rights) grid.getItemAtPosition(5)).clickable);
        assertFalse(((Rights) grid.getItemAtPosition(6)).clickable);
    }

    @Test
    public void myCenterRightsRowShowsTheServersRightsPage() throws Exception {
        Part7bEndpoints.setMember(OldUser.signIn(StubServer.start(), "13700000271"), 80, 2);
        com.dravotix.android.mongo.controller.mycenter.MyCenterActivity hub = Robolectric.buildActivity(
                com.dravotix.android.mongo.controller.mycenter.MyCenterActivity.class).setup().get();
        hub.findViewById(R.id.my_center_my_rights_and_interests_rl).performClick();
        RightsWebActivity page = Robolectric.buildActivity(RightsWebActivity.class,
                org.robolectric.Shadows.shadowOf(hub).getNextStartedActivity()).setup().get();
        android.webkit.WebView web = page.findViewById(R.id.velinfo_detail_webview);
        OldUser.await(() -> org.robolectric.Shadows.shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String shown = org.robolectric.Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(shown, shown.contains("会员等级 2") && shown.contains("积分 80"));
    }
}
