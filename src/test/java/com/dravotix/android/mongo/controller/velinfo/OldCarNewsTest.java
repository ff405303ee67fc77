package com.dravotix.android.mongo.controller.velinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.controller.OldUser;
import com.dravotix.android.mongo.service.models.VelHbk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.OldCarEndpoints;
import stubserver.StubServer;

/** The car news screen lists the server's newest articles, and its knowledge tab the answered questions; each opens in the detail page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class OldCarNewsTest {

    @Test
    public void newsListShowsArticlesAndOpensDetail() throws Exception {
        MongoApplication.getInstance().initConfig();
        StubServer.start();
        OldCarEndpoints.publishNews("1", "冬季胎压检查", "http://news.example/1");
        OldCarEndpoints.publishNews("2", "雨天行车要点", "http://news.example/2");
        VelinfoActivity screen = Robolectric.buildActivity(VelinfoActivity.class).setup().visible().get();
        ListView list = screen.findViewById(R.id.speakVel_list);
        OldUser.await(() -> list.getAdapter() != null);
        int first = list.getHeaderViewsCount();
        assertEquals("雨天行车要点", ((VelHbk) list.getAdapter().getItem(first)).hbkTitle);
        android.view.View row = list.getAdapter().getView(first, null, list);
        assertEquals(java.time.LocalDate.now().toString(),
                ((android.widget.TextView) row.findViewById(R.id.speak_vel_date)).getText().toString());

        list.performItemClick(null, first, 0);
        assertEquals(VelinfoDetailActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void knowledgeTabListsAnswersAndOpensOne() throws Exception {
        MongoApplication.getInstance().initConfig();
        StubServer.start();
        OldCarEndpoints.publishAnswer("机油多久换一次", "五千公里");
        VelinfoActivity screen = Robolectric.buildActivity(VelinfoActivity.class).setup().visible().get();
        android.widget.TabWidget tabs = screen.findViewById(R.id.velInfo_tab);
        tabs.getChildAt(1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView list = screen.findViewById(R.id.velknowledge_list);
        OldUser.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        int first = list.getHeaderViewsCount();
        assertEquals("机油多久换一次", ((com.dravotix.android.mongo.service.models.VelKnow) list.getAdapter().getItem(first)).title);
        list.performItemClick(null, first, 0);
        android.content.Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(VelinfoDetailActivity.class.getName(), detail.getComponent().getClassName());
        VelinfoDetailActivity answer = Robolectric.buildActivity(VelinfoDetailActivity.class, detail).setup().get();
        String url = shadowOf((android.webkit.WebView) answer.findViewById(R.id.velinfo_detail_webview)).getLastLoadedUrl();
        assertTrue(url, OldUser.page(url).contains("五千公里"));
    }
}
