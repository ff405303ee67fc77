package com.dravotix.android.mongo.controller.messages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.OldUser;
import com.dravotix.android.mongo.dataaccess.MongoDataAccess;
import com.dravotix.android.mongo.service.models.UserMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import stubserver.Part2Endpoints;
import stubserver.StubServer;

/** J65: opened from the my-center hub after the first run, the old message list pulls the user's messages from the server into the local store, lists them and opens one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class OldMessagesTest {

    @Test
    public void messagesArePulledListedAndOpened() throws Exception {
        StubServer server = StubServer.start();
        StubServer.Account account = OldUser.signIn(server, "13800138065");
        Part2Endpoints.addMessage(server, account, "保养提醒", "您的爱车该保养了");
        MongoApplication.initDB();

        CXBUserCenter.getInstance().setIsNeedGetMsgForHalfYear(true); // as the first-run guide leaves it
        Activity center = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", account.userId);
        Route.route().nextController(center, MessagesActivity.class.getName(), params, Route.WITHOUT_RESULTCODE, "getUserMessageList");
        MessagesActivity messages = Robolectric.buildActivity(MessagesActivity.class, shadowOf(center).getNextStartedActivity()).setup().get();
        ListView list = messages.findViewById(R.id.message_listview);
        OldUser.await(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        UserMessage message = (UserMessage) list.getAdapter().getItem(0);
        assertEquals("保养提醒", message.msgTitle);

        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(messages).getNextStartedActivity();
        assertEquals(MessagesDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, new MongoDataAccess(true).getMessages(account.userId).size());
    }
}
