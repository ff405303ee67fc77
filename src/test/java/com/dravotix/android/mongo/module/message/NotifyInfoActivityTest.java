package com.dravotix.android.mongo.module.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.contour.DispatchWebActivity;
import com.dravotix.android.mongo.module.vehicle.TestAccount;
import com.dravotix.android.mongo.widget.GrapePullToRefreshOrLoadMoreListView;
import com.dravotix.cxj.repository.remote.model.response.message.MessageInfo;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import stubserver.AccountEndpoints;
import stubserver.StubServer;

/** The message centre lists the user's messages; opening one marks it read on the server and opens its page; leaving the list reads all. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class NotifyInfoActivityTest {

    @Test
    @SuppressWarnings("unchecked")
    public void openingAMessageMarksItReadAndOpensItsPage() throws Exception {
        StubServer server = StubServer.start();
        TestAccount.logIn(server, "13900000430");
        StubServer.Account account = server.account("13900000430");
        AccountEndpoints.addMessage(server, account, "保养提醒", "该保养了");
        JsonObject sent = ((List<JsonObject>) account.data.get("messages")).get(0);
        sent.addProperty("messageType", "2");
        sent.addProperty("action", "maintain_tip");

        NotifyInfoActivity page = Robolectric.buildActivity(NotifyInfoActivity.class).setup().get();
        ListView list = page.findViewById(R.id.lv_messages);
        int at = -1;
        for (int i = 0; i < 200 && at < 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (int p = 0; p < list.getCount(); p++) {
                Object item = list.getItemAtPosition(p);
                if (item instanceof MessageInfo && "保养提醒".equals(((MessageInfo) item).title)) at = p;
            }
            Thread.sleep(50);
        }
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(DispatchWebActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(String.valueOf(next.getExtras()).contains("maintain_tip"));
        for (int i = 0; i < 200 && "0".equals(sent.get("status").getAsString()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("1", sent.get("status").getAsString());

        // leaving the list reads the rest (the welcome message) as well
        JsonObject welcome = ((List<JsonObject>) account.data.get("messages")).get(1);
        Robolectric.buildActivity(NotifyInfoActivity.class).setup().pause();
        for (int i = 0; i < 200 && "0".equals(welcome.get("status").getAsString()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("1", welcome.get("status").getAsString());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aFailedNextPageIsAskedAgainAndListed() throws Exception {
        StubServer server = StubServer.start();
        TestAccount.logIn(server, "13900000431");
        StubServer.Account account = server.account("13900000431");
        for (int i = 0; i < 11; i++) AccountEndpoints.addMessage(server, account, "消息" + i, "内容");
        int[] fails = {1};
        server.rest("/service/message/getMessageInfoListPage/0", req -> {
            List<JsonObject> all = (List<JsonObject>) req.user().data.get("messages");
            int page = req.intParam("pageIndex", 1);
            if (page == 2 && req.user() == account && fails[0]-- > 0) throw new StubServer.ApiError(99999, "服务繁忙");
            int from = (page - 1) * 10;
            return all.subList(Math.min(from, all.size()), Math.min(from + 10, all.size()));
        });

        NotifyInfoActivity page = Robolectric.buildActivity(NotifyInfoActivity.class).setup().get();
        GrapePullToRefreshOrLoadMoreListView list = page.findViewById(R.id.lv_messages);
        for (int i = 0; i < 200 && rows(list) < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        list.onScroll(list, 1, 10, 11); // at the last row: page 2, which fails
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(0, fails[0]);
        list.onScroll(list, 1, 10, 11); // at the last row again: page 2 once more
        for (int i = 0; i < 200 && rows(list) < 12; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(12, rows(list));
    }

    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
