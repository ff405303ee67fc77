package com.dravotix.android.mongo.controller.rights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

/** J70 (points and member level): the old rights screen shows the server's points and level, and unlocks that level's rights; my-center's rights row shows the server's rights page, its points row the points page. */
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
        // each right shows its picture, a reached one in colour and the others greyed
        android.widget.ImageView reached = grid.getAdapter().getView(1, null, grid).findViewById(R.id.rights_icon);
        android.widget.ImageView locked = grid.getAdapter().getView(6, null, grid).findViewById(R.id.rights_icon);
        assertEquals(R.drawable.right_peccancy, shadowOf(reached.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.right_gift_gray, shadowOf(locked.getDrawable()).getCreatedFromResId());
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

        // the points row opens the server's my-points page
        hub.findViewById(R.id.my_center_credits_rl).performClick();
        com.dravotix.android.mongo.controller.mycenter.CreditsWebActivity credits = Robolectric.buildActivity(
                com.dravotix.android.mongo.controller.mycenter.CreditsWebActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        String url = shadowOf((android.webkit.WebView) credits.findViewById(R.id.velinfo_detail_webview)).getLastLoadedUrl();
        assertTrue(url, OldUser.page(url).contains("积分 80"));
    }
}
