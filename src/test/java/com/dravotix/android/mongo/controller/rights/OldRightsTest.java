package com.dravotix.android.mongo.controller.rights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.UserCenter;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.OldUser;
import com.dravotix.android.mongo.controller.mycenter.MyCarListActivity;
import com.dravotix.android.mongo.service.MongoServiceMediator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.OldCarEndpoints;
import stubserver.StubServer;

/** Points and member level: the old rights screen shows the server's points and level, and unlocks that level's rights; my-center's rights row shows the server's rights page, its points row the points page; 成为会员's car list certifies the car picked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class OldRightsTest {

    @Test
    public void showsTheMembersPointsAndLevel() throws Exception {
        OldCarEndpoints.setMember(OldUser.signIn(StubServer.start(), "13700000270"), 120, 2);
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
        OldCarEndpoints.setMember(OldUser.signIn(StubServer.start(), "13700000271"), 80, 2);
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

    /** A level not reached keeps its status line grey. */
    @Test
    public void levelsNotReachedStayGrey() throws Exception {
        OldCarEndpoints.setMember(OldUser.signIn(StubServer.start(), "13700000272"), 120, 2);
        RightsActivity rights = Robolectric.buildActivity(RightsActivity.class).setup().get();
        TextView level = rights.findViewById(R.id.current_certify_statu);
        OldUser.await(() -> "认证会员".contentEquals(level.getText()));
        assertEquals(rights.getResources().getColor(R.color.gray_14),
                ((TextView) rights.findViewById(R.id.right_certify_statu_line)).getCurrentTextColor());
    }

    /** A link on the rights page opens in the page: one off the server too, and a server one with the user's id. */
    @Test
    public void rightsPageLinksOpenInThePage() throws Exception {
        OldCarEndpoints.setMember(OldUser.signIn(StubServer.start(), "13700000273"), 80, 2);
        com.dravotix.android.mongo.controller.mycenter.MyCenterActivity hub = Robolectric.buildActivity(
                com.dravotix.android.mongo.controller.mycenter.MyCenterActivity.class).setup().get();
        hub.findViewById(R.id.my_center_my_rights_and_interests_rl).performClick();
        RightsWebActivity page = Robolectric.buildActivity(RightsWebActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        android.webkit.WebView web = page.findViewById(R.id.velinfo_detail_webview);
        OldUser.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://m.example.com/news"));
        assertEquals("https://m.example.com/news", shadowOf(web).getLastLoadedUrl());
        String link = com.dravotix.android.mongo.networkaccess.MongoNetworkAccessor.baseUrl + "/html/more";
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith(link + "?userId="));
    }

    /** 成为会员 (a bound phone needs no code) opens the car list; a car picked and 完成 thank the user, and my cars read it 认证中. */
    @Test
    public void carListCertifiesThePickedCar() throws Exception {
        StubServer.Account account = OldUser.signIn(StubServer.start(), "13700000370");
        UserCenter.getInstance().setUser(CXBUserCenter.getInstance().getUser()); // the old sign-in keeps the user in both
        CXBUserCenter.getInstance().getUser().bindMobile = "13700000370";
        MongoServiceMediator mediator = MongoServiceMediator.sharedInstance();
        mediator.setVelModel(0, OldCarEndpoints.addModel("大众", "朗逸", "1.5L 舒适版"), account.userId, 0, "2021-06-01");
        CXBUserCenter.getInstance().setUserVelModelInfoLists(mediator.getUserVelModelInfo(account.userId).getResponse());

        BecomeMemberActivity form = Robolectric.buildActivity(BecomeMemberActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.become_name)).setText("张三");
        form.findViewById(R.id.checkbox_agreement).performClick();
        OldUser.tap(form, R.id.btn_become, "成为会员");
        OldUser.await(form::isFinishing);
        CarForMemberActivity list = Robolectric.buildActivity(CarForMemberActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        ListView cars = list.findViewById(R.id.lv_car_for_member);
        OldUser.await(() -> cars.getChildCount() == 1);
        cars.getChildAt(0).performClick();
        OldUser.tap(list, R.id.vel_setting_add, "完成");
        OldUser.await(list::isFinishing);
        assertEquals("感谢申请会员认证，我们将尽快审核。查看“我的权益”了解您获取的权益。", ShadowToast.getTextOfLatestToast());

        MyCarListActivity mine = Robolectric.buildActivity(MyCarListActivity.class).setup().get();
        ListView rows = mine.findViewById(R.id.lv_my_car_list);
        OldUser.await(() -> rows.getChildCount() == 1);
        assertEquals("认证中", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_is_show_statu)).getText().toString());
    }
}
