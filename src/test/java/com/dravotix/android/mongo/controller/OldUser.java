package com.dravotix.android.mongo.controller;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.service.MongoServiceMediator;
import com.dravotix.android.mongo.service.models.User;
import com.dravotix.android.spruce.service.ServiceMediator;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import stubserver.BookingEndpoints;
import stubserver.StubServer;

/** Test helper of the old screens: a user signed in on the server stand-in, a booked order, waiting for a reply, and tapping a row. */
public final class OldUser {
    private OldUser() {
    }

    /** Registers and signs in mobile on the server, and makes it the app's old-framework user (after the old start's configuration). */
    public static StubServer.Account signIn(StubServer server, String mobile) {
        MongoApplication.getInstance().initConfig();
        StubServer.Account account = server.logIn(server.register(mobile, "abc12345"));
        User user = new User();
        user.userId = account.userId;
        user.token = account.token;
        CXBUserCenter.getInstance().setUser(user);
        ServiceMediator.httpHeader.userToken = account.token;
        return account;
    }

    /** Books the user's 09:00-09:30 slot on day at a new dealer through the old mediator; returns the order's code. */
    public static String book(StubServer.Account account, String mobile, String day) {
        String dealer = BookingEndpoints.openDealer("310100", "310107", "普陀区", "普陀店", "曹杨路4号", "021-52000000");
        BookingEndpoints.openSlot(dealer, day, "09:00-09:30", 1);
        com.dravotix.android.mongo.service.models.OrderForCXB order = new com.dravotix.android.mongo.service.models.OrderForCXB();
        order.userCode = String.valueOf(account.userId);
        order.dealerCode = dealer;
        order.startDate = day;
        order.timeArea = "09:00-09:30";
        order.orderUName = "周";
        order.orderUTel = mobile;
        return MongoServiceMediator.sharedInstance().commitOrderForCXB(order).getResponse().orderCode;
    }

    /** The page at url, as the stand-in serves it to a web view ("" when it is not found). */
    public static String page(String url) throws java.io.IOException {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        if (c.getResponseCode() != 200) return "";
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** Runs the main looper until done holds (at most 5 s): the old task pool answers from its own thread. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Taps the row id of screen as a user does: it is shown, has a height and reads name (an icon: is described so). */
    public static void tap(Activity screen, int id, String name) throws InterruptedException {
        View row = screen.findViewById(id);
        await(() -> row.getHeight() > 0);
        ArrayList<View> named = new ArrayList<>();
        row.findViewsWithText(named, name, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertTrue(name, row.isShown() && row.getHeight() > 0 && !named.isEmpty());
        row.performClick();
    }
}
