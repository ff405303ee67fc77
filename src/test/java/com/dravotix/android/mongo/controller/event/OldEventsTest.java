package com.dravotix.android.mongo.controller.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;

import stubserver.OldUserEndpoints;
import stubserver.StubServer;

/** The dashboard's activity list loads the server's activities; a row opens its page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class OldEventsTest {

    @Test
    public void activityListShowsTheServersActivitiesAndOpensOne() throws Exception {
        StubServer server = StubServer.start();
        OldUserEndpoints.addActivity("春季保养节", server.url() + "/html/event/spring.html");
        MongoApplication app = (MongoApplication) RuntimeEnvironment.getApplication();
        app.initConfig(); // as the old splash does before the dashboard
        app.initDevice(app);
        Activity dashboard = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, Object> params = new HashMap<>();
        params.put("timeStamp", System.currentTimeMillis() + "");
        Route.route().nextController(dashboard, EventActivity.class.getName(), params, Route.WITHOUT_RESULTCODE, "getActivityList");
        EventActivity events = Robolectric.buildActivity(EventActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();

        ListView list = events.findViewById(R.id.event_lv);
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getCount());
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertEquals("春季保养节", ((TextView) row.findViewById(R.id.tv_item_event_title)).getText().toString());

        // the row a user taps holds the activity's picture, title and dates
        android.view.View tapped = row.findViewById(R.id.ll_item_event_forclick);
        assertNotNull(tapped.findViewById(R.id.tv_item_event_title));
        tapped.performClick();
        Intent next = shadowOf(events).getNextStartedActivity();
        EventDetailActivity detail = Robolectric.buildActivity(EventDetailActivity.class, next).setup().get();
        assertEquals(server.url() + "/html/event/spring.html",
                shadowOf((WebView) detail.findViewById(R.id.base_webview)).getLastLoadedUrl());
    }
}
