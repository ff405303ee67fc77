package com.dravotix.android.mongo.controller.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.OldUser;
import com.dravotix.android.mongo.controller.login.LoginActivity;
import com.dravotix.android.mongo.controller.mycenter.MyCenterActivity;
import com.dravotix.android.mongo.dataaccess.MongoDataAccess;
import com.dravotix.android.mongo.service.models.UserMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.AccountEndpoints;
import stubserver.StubServer;

/** Opened from the my-center hub after the first run, the old message list pulls the user's messages from the server into the local store, lists them and opens one on its page; a later sign-in pulls the new ones. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class OldMessagesTest {

    @Test
    public void messagesArePulledListedAndOpened() throws Exception {
        StubServer server = StubServer.start();
        StubServer.Account account = OldUser.signIn(server, "13800138065");
        AccountEndpoints.addMessage(server, account, "保养提醒", "您的爱车该保养了");
        MongoApplication.initDB();

        CXBUserCenter.getInstance().setIsNeedGetMsgForHalfYear(true); // as the first-run guide leaves it
        MyCenterActivity center = Robolectric.buildActivity(MyCenterActivity.class).setup().get();
        OldUser.tap(center, R.id.my_center_my_message_rl, "我的消息");
        MessagesActivity messages = Robolectric.buildActivity(MessagesActivity.class, shadowOf(center).getNextStartedActivity()).setup().get();
        ListView list = messages.findViewById(R.id.message_listview);
        OldUser.await(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        UserMessage message = (UserMessage) list.getAdapter().getItem(0);
        assertEquals("保养提醒", message.msgTitle);

        View row = list.getAdapter().getView(0, null, list);
        assertEquals("保养提醒", ((TextView) row.findViewById(R.id.message_title)).getText().toString());

        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(messages).getNextStartedActivity();
        assertEquals(MessagesDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, new MongoDataAccess(true).getMessages(account.userId).size());
        MessagesDetailActivity page = Robolectric.buildActivity(MessagesDetailActivity.class, detail).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.message_detail_web)).getLastLoadedUrl();
        assertTrue(url, OldUser.page(url).contains("您的爱车该保养了"));

        // a later sign-in (the hub beneath asks for the user) pulls what came since: the plain list, the half-year pull being done
        Thread.sleep(1000); // message times are kept to the second
        AccountEndpoints.addMessage(server, account, "违章提醒", "您有一条新违章");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.input_account)).setText("13800138065");
        ((EditText) login.findViewById(R.id.input_password)).setText("abc12345");
        login.findViewById(R.id.btn_login).performClick();
        OldUser.await(() -> new MongoDataAccess(true).getMessages(account.userId).size() == 2);
        assertEquals(2, new MongoDataAccess(true).getMessages(account.userId).size());
    }

    /** Pulls that store side by side (each sign-in's screens pull at once) share the one database: none finds it closed or busy. */
    @Test
    public void pullsStoringSideBySideAllKeepTheirMessages() throws Exception {
        MongoApplication.getInstance().initConfig();
        MongoApplication.initDB();
        java.util.List<Thread> pulls = new java.util.ArrayList<>();
        for (int i = 0; i < 8; i++) {
            UserMessage m = new UserMessage();
            m.msgCode = "M" + i;
            m.msgTitle = m.msgContent = m.msgImgUrl = m.msgUrl = "";
            m.msgCreateTime = "2026-12-17 10:00:0" + i;
            m.isRead = "0";
            pulls.add(new Thread(() -> {
                MongoDataAccess store = new MongoDataAccess(false);
                store.addMessages(java.util.Collections.singletonList(m), 7);
                store.closeDataBase();
            }));
        }
        pulls.forEach(Thread::start);
        for (Thread t : pulls) t.join();
        assertEquals(8, new MongoDataAccess(true).getMessages(7).size());
    }

    /** A message that leaves a field out (a push's message carries no page url) is stored all the same. */
    @Test
    public void aMessageWithoutAPageUrlIsStored() {
        MongoApplication.getInstance().initConfig();
        MongoApplication.initDB();
        UserMessage m = new UserMessage();
        m.msgCode = "P1";
        new MongoDataAccess(false).addMessage(m, 9);
        assertEquals(1, new MongoDataAccess(true).getMessages(9).size());
    }
}
