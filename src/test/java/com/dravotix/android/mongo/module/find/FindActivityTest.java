package com.dravotix.android.mongo.module.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.module.web.WebActivity;
import com.dravotix.cxj.repository.remote.model.response.find.FindCategoryInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** J47: the discover tab lists the city's services and opens the city's article page; a scanned link opens its page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class FindActivityTest {

    private FindFragment open(int waits) throws Exception {
        StubServer.start();
        FindActivity activity = Robolectric.buildActivity(FindActivity.class).setup().get();
        FindFragment find = null;
        for (Object f : activity.getSupportFragmentManager().getFragments()) if (f instanceof FindFragment) find = (FindFragment) f;
        for (int i = 0; i < waits && find.mLayoutFindCategory.getData() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return find;
    }

    @Test
    public void discoverTabListsTheCitysServices() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        FindFragment find = open(200);
        List<String> names = new ArrayList<>();
        for (FindCategoryInfo c : find.mLayoutFindCategory.getData().get(0)) names.add(c.getIconName());
        assertEquals(List.of("全部服务", "加油", "违章查询"), names);
        String url = shadowOf(find.mWebView).getLastLoadedUrl();
        assertTrue(url, url.contains("/service/dispacher/0") && url.contains("id=discovery-") && url.contains("cityCode=310100"));
    }

    /** The request carries the device id: without the phone-state permission the tab asks for nothing. */
    @Test
    public void withoutThePhoneStatePermissionNothingLoads() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        assertNull(open(100).mLayoutFindCategory.getData());
    }

    @Test
    public void aScannedLinkOpensItsPage() {
        CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class).create().get();
        assertTrue(scan.onCapture(3, "https://m.example.com/activity/1"));
        Intent page = shadowOf(scan).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(String.valueOf(page.getExtras()).contains("https://m.example.com/activity/1"));
        assertTrue(scan.isFinishing());
    }
}
