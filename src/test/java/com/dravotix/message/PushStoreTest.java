package com.dravotix.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.dravotix.message.client.PushBroadcastReceiver;
import com.dravotix.message.client.PushClient;
import com.dravotix.message.client.PushMessageListener;
import com.dravotix.message.client.SCMessage;
import com.dravotix.message.client.SCNotification;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** A pushed notification reaches the app's listener and the notification store (Mugo.db). */
@RunWith(RobolectricTestRunner.class)
public class PushStoreTest {
    // the client is a process-wide singleton, so its listener stays the first one
    private static final List<String> heard = new ArrayList<>();
    private Context context;
    private PushClient client;

    @Before
    public void setUp() throws Exception {
        heard.clear();
        // the client is a process singleton: one the app (another test's MongoApplication) made must not be reused
        java.lang.reflect.Field instance = PushClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        context = ApplicationProvider.getApplicationContext();
        client = PushClient.shareInstance(new PushMessageListener() {
            @Override public void onMessageReceived(SCMessage message) { heard.add("message"); }
            @Override public void onNotificationReceived(SCNotification n) { heard.add(n.title); }
            @Override public void onExceptionReceived(String e) { heard.add("exception " + e); }
        }, context, "http://127.0.0.1:1/route", "MongToC", "dev1", "0", 1, new HashMap<>(), 0, 0, "MongoToC");
    }

    private void push(int id, int userId, String title, String time) {
        new PushBroadcastReceiver().onReceive(context, new Intent("android.intent.action.BROADCAST").putExtra("message",
                "{\"id\":" + id + ",\"messageType\":\"2\",\"title\":\"" + title + "\",\"toUserId\":" + userId
                        + ",\"customData\":\"markType:9999\",\"createTime\":\"" + time + "\"}"));
    }

    @Test
    public void pushedNotificationIsStoredCountedReadAndDeleted() {
        push(11, 5, "Sale", "2026-12-17 02:00:00");
        assertEquals("[Sale]", heard.toString());
        assertEquals(1, client.getNotificationNumbers(5, 1));
        List<SCNotification> page = client.getNotifications(1, 10, 5, 1);
        assertEquals(1, page.size());
        assertEquals("Sale", page.get(0).title);
        assertEquals("9999", SCNotification.parseCustomData(page.get(0).customData).get("markType"));
        assertEquals(0, page.get(0).isRead);
        client.readNotification(11);
        assertEquals(1, client.getNotification(11).isRead);
        client.deleteNotification(11);
        assertEquals(0, client.getNotificationNumbers(5, 1));
    }

    @Test
    public void pagesAreNewestFirstAndTypesSplitUserAndPublic() {
        push(21, 0, "public", "2026-12-17 01:00:00");
        push(22, 7, "old", "2026-12-17 01:10:00");
        push(23, 7, "new", "2026-12-17 01:20:00");
        assertEquals("new", client.getNotifications(1, 1, 7, 1).get(0).title);
        assertEquals("old", client.getNotifications(2, 1, 7, 1).get(0).title);
        for (SCNotification n : client.getNotifications(1, 10, 7, 2)) {
            assertEquals(0, n.userId);
        }
        assertEquals(2, client.getNotificationNumbers(7, 1));
    }

    @Test
    public void badPayloadStoresNothingAndExceptionsReachTheListener() {
        int before = client.getNotificationNumbers(0, 3);
        new PushBroadcastReceiver().onReceive(context, new Intent().putExtra("message", "{\"title\":\"no type\"}"));
        new PushBroadcastReceiver().onReceive(context, new Intent().putExtra("exception", "连接失败"));
        assertEquals("[exception 连接失败]", heard.toString());
        assertEquals(before, client.getNotificationNumbers(0, 3));
        assertNull(client.getNotification(99).title);
    }
}
