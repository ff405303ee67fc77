package com.dravotix.android.mongo.module.rights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.controller.assistance.AssistanceActivity;
import com.dravotix.android.mongo.module.peccancy.PeccancyActivity;
import com.dravotix.android.spruce.a.e;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

/** J70 (module screen): the rights page hands its help and violation links to their native screens and closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class RightsActivityTest {

    private static String opens(String url) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, Object> params = new HashMap<>();
        params.put("url", url);
        e.xNext(host, RightsActivity.class, params, e.REQUEST_WITHOUT);
        RightsActivity rights = Robolectric.buildActivity(RightsActivity.class, shadowOf(host).getNextStartedActivity()).create().get();
        assertTrue(rights.isFinishing());
        return shadowOf(rights).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void linksOpenTheirNativeScreens() {
        MongoApplication.getInstance().initConfig();
        assertEquals(AssistanceActivity.class.getName(), opens("http://h/html/cxb/userSetting/myRights/help_description.html"));
        assertEquals(PeccancyActivity.class.getName(), opens("http://h/htm/event/peccancy"));
    }
}
