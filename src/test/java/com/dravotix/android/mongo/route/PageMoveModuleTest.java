package com.dravotix.android.mongo.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.event.PageMoveReqEvent;
import com.dravotix.android.mongo.module.contour.DispatchWebActivity;
import com.dravotix.android.mongo.module.contour.MainTabActivity;
import com.dravotix.android.mongo.module.mine.setting.CXSettingActivity;
import com.dravotix.android.mongo.module.uauth.RegisterActivity;
import com.dravotix.android.mongo.module.web.Page;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;

import de.greenrobot.event.EventBus;
import stubserver.StubServer;

/** J14: a page move names an action; a native one opens its screen (an unmapped one the map home), an H5 one the dispatcher page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class PageMoveModuleTest {

    @Test
    public void actionsOpenTheirPages() throws Exception {
        StubServer.start();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Page.await(() -> EventBus.getDefault().hasSubscriberForEvent(PageMoveReqEvent.class) ? true : null);

        MongoApplication.getInstance().postMoveEvent("1", "register", false, false, null, from, Integer.MIN_VALUE);
        assertEquals(RegisterActivity.class.getName(),
                Page.await(() -> shadowOf(from).getNextStartedActivity()).getComponent().getClassName());

        MongoApplication.getInstance().postMoveEvent("1", "no_such_page", false, false, null, from, Integer.MIN_VALUE);
        assertEquals(MainTabActivity.class.getName(),
                Page.await(() -> shadowOf(from).getNextStartedActivity()).getComponent().getClassName());

        HashMap<String, Object> page = new HashMap<>();
        page.put("pageId", "a1");
        MongoApplication.getInstance().postMoveEvent("0", "spring_sale", false, true, page, from, Integer.MIN_VALUE);
        Intent h5 = Page.await(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(DispatchWebActivity.class.getName(), h5.getComponent().getClassName());
        String loaded = shadowOf(Robolectric.buildActivity(DispatchWebActivity.class, h5).setup().get().webview).getLastLoadedUrl();
        assertTrue(loaded, loaded.contains("/service/dispacher/0") && loaded.contains("pageId=a1"));

        // a mapped action with its parameters and a request code; the source page is finished
        HashMap<String, Object> parms = new HashMap<>();
        parms.put("from", "h5");
        MongoApplication.getInstance().postMoveEvent("1", "personal_setting", true, true, parms, from, 7);
        ShadowActivity.IntentForResult setting = Page.await(() -> shadowOf(from).getNextStartedActivityForResult());
        assertEquals(CXSettingActivity.class.getName(), setting.intent.getComponent().getClassName());
        assertEquals(7, setting.requestCode);
        assertEquals(parms, setting.intent.getSerializableExtra("CXSettingActivity"));
        assertTrue(from.isFinishing());
    }
}
