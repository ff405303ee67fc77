package com.dravotix.android.mongo.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.controller.grape.CouponActivity;
import com.dravotix.android.mongo.controller.login.LoginActivity;
import com.dravotix.android.mongo.controller.mycenter.MyCarListActivity;
import com.dravotix.android.mongo.push.MiPushReceiverTest;
import com.dravotix.android.mongo.push.ReceivePushMessageActivity;
import com.dravotix.android.mongo.service.MongoServiceMediator;
import com.dravotix.android.mongo.widget.PlateView;
import com.dravotix.android.spruce.service.ServiceMediator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;

import stubserver.OldCarEndpoints;
import stubserver.StubServer;

/** A guest who signs in from the dashboard's coupons tile gets the coupons, and 我的爱车 then lists the user's car; an activity push marks 会员活动. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class OldDashboardSignInTest {

    /** The dashboard as the old start opens it, for a guest. */
    static MongoMainActivity dashboard() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        HashMap<String, Object> params = new HashMap<>();
        params.put("fromSplashActivity", true);
        Route.route().nextController(splash, MongoMainActivity.class.getName(), params, Route.WITHOUT_RESULTCODE);
        return Robolectric.buildActivity(MongoMainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    /** Taps the dashboard's tile as a guest and signs in on the login screen it opens; returns the screen opened then. */
    static Intent signInFromTile(MongoMainActivity main, int tile, String mobile) throws InterruptedException {
        ((GridView) main.findViewById(R.id.main_gv)).performItemClick(null, tile, tile);
        return signInOn(main, shadowOf(main).getNextStartedActivity(), mobile);
    }

    /** Signs in on the login screen signIn opens from main; returns the screen opened then. */
    static Intent signInOn(MongoMainActivity main, Intent signIn, String mobile) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, signIn).setup().get();
        ((EditText) login.findViewById(R.id.input_account)).setText(mobile);
        ((EditText) login.findViewById(R.id.input_password)).setText("abc12345");
        login.findViewById(R.id.btn_login).performClick();
        OldUser.await(login::isFinishing);
        shadowOf(main).receiveResult(signIn, Activity.RESULT_OK, shadowOf(login).getResultIntent());
        return shadowOf(main).getNextStartedActivity();
    }

    /** With the real decoder (Robolectric's native graphics): the dashboard draws its car-wash dial, sized to hold its index, and the car's row shows a picture. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void couponsTileThenMyCarAfterSigningIn() throws Exception {
        StubServer server = StubServer.start();
        StubServer.Account account = server.logIn(server.register("13700000360", "abc12345"));
        MongoMainActivity main = dashboard();
        PlateView plate = main.findViewById(R.id.plateview);
        plate.draw(new Canvas(Bitmap.createBitmap(plate.getWidth(), plate.getHeight(), Bitmap.Config.ARGB_8888)));
        // the dial is tall enough for the index (30 sp) and the words it draws below its middle
        assertTrue(plate.getHeight() > 2 * (plate.indexPaint.getFontSpacing() + plate.introPaint.getFontSpacing()));
        // the user's car, added on another phone
        ServiceMediator.httpHeader.userToken = account.token;
        MongoServiceMediator.sharedInstance().setVelModel(0, OldCarEndpoints.addModel("丰田", "卡罗拉", "1.2T 精英版"), account.userId, 0, "2018-05-01");
        ServiceMediator.httpHeader.userToken = null;

        assertEquals(CouponActivity.class.getName(), signInFromTile(main, 2, "13700000360").getComponent().getClassName());
        TextView car = main.findViewById(R.id.main_velmodel);
        OldUser.await(() -> car.getText().toString().startsWith("卡罗拉"));
        main.findViewById(R.id.main_login_layout).performClick();
        Intent myCars = shadowOf(main).getNextStartedActivity();
        assertEquals(MyCarListActivity.class.getName(), myCars.getComponent().getClassName());
        MyCarListActivity list = Robolectric.buildActivity(MyCarListActivity.class, myCars).setup().get();
        ListView cars = list.findViewById(R.id.lv_my_car_list);
        assertEquals(1, cars.getAdapter().getCount());
        ImageView picture = cars.getAdapter().getView(0, null, cars).findViewById(R.id.iv_item_my_car_img);
        assertNotNull(((BitmapDrawable) picture.getDrawable()).getBitmap());
    }

    /** A guest who leaves the coupons tile's login, then signs in from 我的消息, is not sent to the coupons. */
    @Test
    public void aLeftLoginDoesNotLeadTheNextOne() throws Exception {
        StubServer.start().register("13700000361", "abc12345");
        MongoMainActivity main = dashboard();
        ((GridView) main.findViewById(R.id.main_gv)).performItemClick(null, 2, 2);
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        main.findViewById(R.id.main_message).performClick();
        Intent next = signInOn(main, shadowOf(main).getNextStartedActivity(), "13700000361");
        assertTrue(next == null || !CouponActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    /** A tapped activity push (markType 3) opens the dashboard with a dot on 会员活动 (tile 3); with no new activity no tile has one. */
    @Test
    public void activityPushMarksTheEventsTile() throws Exception {
        GridView tiles = dashboard().findViewById(R.id.main_gv);
        OldUser.await(() -> tiles.getChildCount() == 6 && tiles.getHeight() > 0);
        assertEquals(6, tiles.getChildCount());
        for (int i = 0; i < 6; i++) {
            View dot = tiles.getChildAt(i).findViewById(R.id.main_dot);
            assertFalse(dot.isShown() && dot.getHeight() > 0);
        }
        ReceivePushMessageActivity push = Robolectric.buildActivity(ReceivePushMessageActivity.class, MiPushReceiverTest.tapPush("新活动", "markType:3,msgCode:a1")).create().get();
        MongoMainActivity main = Robolectric.buildActivity(MongoMainActivity.class, shadowOf(push).getNextStartedActivity()).setup().get();
        View events = ((GridView) main.findViewById(R.id.main_gv)).getChildAt(3);
        OldUser.await(() -> events.getHeight() > 0);
        assertEquals("会员活动", ((TextView) events.findViewById(R.id.ItemText)).getText().toString());
        View dot = events.findViewById(R.id.main_dot);
        assertTrue(dot.isShown() && dot.getHeight() > 0);
    }
}
