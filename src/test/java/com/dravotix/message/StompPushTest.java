package com.dravotix.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.message.client.PushClient;
import com.dravotix.message.client.PushService;
import com.dravotix.message.database.DBAccess;
import com.dravotix.message.stomp.message.BaseStompMessage;
import com.dravotix.message.stomp.message.message.MessageMessage;
import com.dravotix.message.stomp.parsing.StompMessageParser;
import com.dravotix.message.stomp.parsing.UnparseableException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standins.StompStandIn;
import stubserver.TorqueEndpoints;
import stubserver.StubServer;

/** The own push channel: route (through the server's /serverInfo/req), STOMP connect, subscribe, receive, ack, disconnect. */
@RunWith(RobolectricTestRunner.class)
public class StompPushTest {

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The app's PushClient (made as MongoApplication makes it) asks the server's route for the broker, then the service connects and subscribes. */
    @Test
    public void pushServiceConnectsSubscribesStoresAndAcks() throws Exception {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Map<String, String> screens = new HashMap<>();
        screens.put("0", Activity.class.getName());
        PushClient.shareInstance(null, app, CXRepository.INSTANCE.getMessageRouteUrl(), "MongToC", "dev1", "0", 1,
                screens, 0, 0, "MongoToC").openService(true);
        ServiceController<PushService> service = Robolectric.buildService(PushService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        await(() -> TorqueEndpoints.stomp != null);
        StompStandIn server = TorqueEndpoints.stomp;
        try {
            await(() -> server.first("SUBSCRIBE") != null);
            assertEquals("1.2", server.first("STOMP").headers.get("accept-version"));
            assertEquals("480000,0", server.first("STOMP").headers.get("heart-beat"));
            assertEquals("client", server.first("SUBSCRIBE").headers.get("ack"));
            assertEquals(1, server.publish("{\"id\":31,\"messageType\":\"2\",\"title\":\"Hello\",\"content\":\"Body\","
                    + "\"toUserId\":0,\"customData\":\"markType:0\",\"createTime\":\"2026-12-17 02:00:00\"}"));
            await(() -> server.first("ACK") != null);
            assertEquals("m1", server.first("ACK").headers.get("id"));
            assertTrue(server.unacked.isEmpty());
            DBAccess db = new DBAccess(true);
            assertEquals("Hello", db.queryNotification(31).title);
            db.closeDataBase();
            NotificationManager nm = (NotificationManager) service.get().getSystemService(Context.NOTIFICATION_SERVICE);
            assertEquals("Hello", shadowOf(nm).getNotification(31).extras.getString("android.title"));
            // the screen comes on: the connected channel checks itself with a heartbeat
            service.get().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
            shadowOf(Looper.getMainLooper()).idle();
            await(() -> server.first("SEND") != null);
            assertEquals("heartbeat", server.first("SEND").headers.get("receipt"));
            assertEquals("/n", server.first("SEND").body);
        } finally {
            service.destroy();
            await(() -> server.first("DISCONNECT") != null);
            server.shutdown();
        }
    }

    @Test
    public void parserUnescapesHeadersHonoursContentLengthAndRejectsOtherFrames() throws Exception {
        StompMessageParser parser = new StompMessageParser();
        BaseStompMessage<?> m = parser.parseMessage(
                "\nMESSAGE\ndestination:a\\cb\nmessage-id:1\nack:x\\ny\ncontent-length:2\n\nab\0cd\0");
        assertEquals("a:b", ((MessageMessage) m).getHeader().getDestination());
        assertEquals("x\ny", ((MessageMessage) m).getHeader().getAck());
        assertEquals("ab", ((MessageMessage) m).getBody());
        for (String bad : new String[] {"SEND\ndestination:a\n\nx\0", "HELLO\n\n\0", "RECEIPT\nbad\n\n\0", "\n"}) {
            try {
                parser.parseMessage(bad);
                throw new AssertionError("parsed " + bad);
            } catch (UnparseableException expected) {
                assertNotNull(expected.getMessage());
            }
        }
    }

    /** A Chinese body with its content-length (a count of bytes) comes without the frame's NUL. */
    @Test
    public void parserCountsContentLengthInBytes() throws Exception {
        BaseStompMessage<?> m = new StompMessageParser().parseMessage(
                "MESSAGE\ndestination:a\nmessage-id:1\ncontent-length:6\n\n消息\0");
        assertEquals("消息", ((MessageMessage) m).getBody());
    }
}
